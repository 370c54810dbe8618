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


    public static Boolean getHolderHasSignal() {
        return holderHasSignal;
    }

    /** The "locate_screen_lock" setting: keep continuous locating while the screen is locked. */
    public static boolean getLocateScreenLock() {
        android.content.SharedPreferences prefs = com.meituan.android.common.locate.reporter.ReporterPrefs.getPreferences();
        return prefs != null && prefs.getBoolean("locate_screen_lock", false);
    }

    /** Key of the positioning service's request cipher (AES, 16 bytes), set by the host; null sends plain bodies. */
    public static volatile byte[] requestKey;
    private static final java.util.Deque<String> locErrorInfo = new java.util.ArrayDeque<>();

    /** The request body gzip-compressed, then AES/CBC encrypted with requestKey (IV first); null without a key or on failure. */
    public static byte[] encryptRequestStrV3(String body) {
        byte[] key = requestKey;
        if (key == null || body == null) {
            return null;
        }
        try {
            java.io.ByteArrayOutputStream zipped = new java.io.ByteArrayOutputStream();
            try (java.util.zip.GZIPOutputStream gz = new java.util.zip.GZIPOutputStream(zipped)) {
                gz.write(body.getBytes("UTF-8"));
            }
            byte[] iv = new byte[16];
            new java.security.SecureRandom().nextBytes(iv);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                    new javax.crypto.spec.IvParameterSpec(iv));
            byte[] enc = cipher.doFinal(zipped.toByteArray());
            byte[] out = new byte[iv.length + enc.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(enc, 0, out, iv.length, enc.length);
            return out;
        } catch (Exception e) {
            LogUtils.log(e);
            return null;
        }
    }

    /** Remembers whether the last request body carried Wi-Fi or cell towers. */
    public static void recordHolderHasSignal(org.json.JSONObject data) {
        holderHasSignal = data != null && (data.has("wifi_towers") || data.has("cell_towers"));
    }

    /** Keeps the last 20 locate error messages. */
    public static void addLocErrorInfo(String info) {
        synchronized (locErrorInfo) {
            if (locErrorInfo.size() == 20) {
                locErrorInfo.removeFirst();
            }
            locErrorInfo.addLast(System.currentTimeMillis() + " " + info);
        }
    }

    public static java.util.List<String> getLocErrorInfo() {
        synchronized (locErrorInfo) {
            return new java.util.ArrayList<>(locErrorInfo);
        }
    }

    /** Records the code and message of a failed positioning reply. */
    public static void markErrorInfo(org.json.JSONObject response) {
        if (response != null) {
            addLocErrorInfo("server code " + response.optInt("code", -1) + " " + response.optString("msg"));
        }
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Throwable t) {
            return false;
        }
    }

    /** "wifi", "mobile", or "none" when nothing is connected. */
    public static String getNetworkType(Context context) {
        if (!isNetworkConnected(context)) {
            return "none";
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo().getType() == android.net.ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
