package com.meituan.android.common.locate.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Helpers of the location SDK. */
public final class LocationUtils {
    private LocationUtils() {
    }

    /** Whether the app is a debuggable build. */
    public static boolean isDebugVersion(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Latitude in [-90, 90], longitude in [-180, 180], not both 0, and no NaN. */
    public static boolean isValidLatLon(double lat, double lon) {
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            return false;
        }
        if (lat == 0 && lon == 0) {
            return false;
        }
        return lat >= -90 && lat <= 90 && lon >= -180 && lon <= 180;
    }

    /** Great-circle distance in metres between two points (haversine, mean earth radius). */
    public static double meterDistanceBetweenPoints(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371008.8;
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = Math.toRadians(lat2 - lat1);
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Connected over Wi-Fi, or over a mobile network of 3.5G or faster (HSPA+, LTE, NR). */
    public static boolean isHighSpeedNetworkConnected(Context context) {
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return false;
            }
            if (info.getType() == android.net.ConnectivityManager.TYPE_WIFI) {
                return true;
            }
            int sub = info.getSubtype();
            return sub == android.telephony.TelephonyManager.NETWORK_TYPE_LTE || sub == android.telephony.TelephonyManager.NETWORK_TYPE_NR
                    || sub == android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP;
        } catch (Throwable t) {
            return false;
        }
    }

    /** Whether all the given permissions are granted. */
    public static boolean checkPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String p : permissions) {
            if (context.checkPermission(p, android.os.Process.myPid(), android.os.Process.myUid())
                    != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Whether the loaders may answer from the last result at once (fast locate). */
    public static volatile boolean sEnableFastLocate;
    private static volatile Boolean holderHasSignal;

    public static boolean isValidLatLon(android.location.Location location) {
        return location != null && isValidLatLon(location.getLatitude(), location.getLongitude());
    }

    /** A usable fix: valid coordinates and a real accuracy. */
    public static boolean locCorrect(android.location.Location location) {
        return isValidLatLon(location) && !Float.isNaN(location.getAccuracy()) && location.getAccuracy() >= 0;
    }

    /** Whether the device's location service is switched on. */
    public static boolean isLocationServiceStart(Context context) {
        android.location.LocationManager lm = context == null ? null
                : (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isLocationEnabled();
    }

    /** Remembers whether the last delivery had a fix. */
    public static void recordHolderHasSignal(android.location.Location location) {
        holderHasSignal = location != null;
    }

    public static Boolean getHolderHasSignal() {
        return holderHasSignal;
    }

    /** The "locate_screen_lock" setting: keep continuous locating while the screen is locked. */
    public static boolean getLocateScreenLock() {
        android.content.SharedPreferences prefs = com.meituan.android.common.locate.reporter.ReporterPrefs.getPreferences();
        return prefs != null && prefs.getBoolean("locate_screen_lock", false);
    }
}
