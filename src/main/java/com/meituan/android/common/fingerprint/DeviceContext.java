/*
 * Gathers the device handles and facts a fingerprint reads. The constructor resolves the
 * telephony, Wi-Fi and location services once and fills the process-wide CachedInfo on first use.
 * The static helpers read Build values and the connected network on demand. Wi-Fi scan results are
 * read by asyncTask, which can run on executor and leaves its result in asyncList for other
 * threads to read.
 */
package com.meituan.android.common.fingerprint;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.info.ConnectWifiInfo;
import com.meituan.android.common.fingerprint.info.HashInfoWithNumber;
import com.meituan.android.common.fingerprint.utils.PermissionChecker2;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The device services the fingerprint reads (telephony, Wi-Fi, location), the app's identity cached
 * once per process, and the background Wi-Fi scan list.
 */
public class DeviceContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static, so every DeviceContext in the process shares it; the constructor sets only id, name
     * and intValue.
     */
    public static final CachedInfo cachedInfo = new CachedInfo();

    public final Context context;
    public final TelephonyManager telephonyManager;
    public final WifiManager wifiMonitor;
    public final GpsMonitor gpsMonitor;
    public final Executor executor;
    /** Filled by asyncTask: "bssid,level" of the visible Wi-Fi networks, strongest first. */
    public final List<String> asyncList = new CopyOnWriteArrayList<>();
    /**
     * Bound to this instance, so running it refills this instance's asyncList.
     */
    public final Runnable asyncTask = this::collectScanResults;

    /** Values kept for the whole process. */
    public static final class CachedInfo {
        /** Package name of the app. */
        public volatile String id;
        /** Label of the app. */
        public volatile String name;
        /** Version code of the app. */
        public volatile Integer intValue;
        public volatile HashInfoWithNumber audioHash;
        public volatile HashInfoWithNumber secondaryHash;
    }

    /** Whether the device has GPS and whether it is on. */
    public static final class GpsMonitor {
        public static final int STATUS_NO_GPS = 0;
        public static final int STATUS_DISABLED = 1;
        public static final int STATUS_ENABLED = 2;
        private final LocationManager locationManager;

        GpsMonitor(LocationManager locationManager) {
            this.locationManager = locationManager;
        }

        public boolean isEnabled() {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        /**
         * Checks that a GPS provider exists before asking whether it is on, so a device without
         * one reports STATUS_NO_GPS rather than STATUS_DISABLED.
         */
        public int getStatus() {
            if (locationManager.getProvider(LocationManager.GPS_PROVIDER) == null) {
                return STATUS_NO_GPS;
            }
            return isEnabled() ? STATUS_ENABLED : STATUS_DISABLED;
        }
    }

    public DeviceContext(Context context) {
        this(context, Executors.newSingleThreadExecutor());
    }

    public DeviceContext(Context context, Executor executor) {
        // Keeps the application context when there is one, so this long-lived object does not hold
        // on to a short-lived context such as an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.executor = executor;
        this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        this.wifiMonitor = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        LocationManager lm = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        // gpsMonitor is null when the location service is unavailable, so callers must check it
        // before use.
        this.gpsMonitor = lm == null ? null : new GpsMonitor(lm);
        // Fills the shared cache only while id is still null, so later instances skip the label
        // and package lookups; id is set first and serves as the marker.
        if (cachedInfo.id == null) {
            cachedInfo.id = this.context.getPackageName();
            cachedInfo.name = String.valueOf(this.context.getApplicationInfo().loadLabel(this.context.getPackageManager()));
            try {
                PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
                cachedInfo.intValue = info.versionCode;
            } catch (Exception e) {
                cachedInfo.intValue = 0;
            }
        }
    }

    /** The kernel's version line (/proc/version), or the os.version property when unreadable. */
    public String readStringInfo() {
        // Reads just the first line; an empty file or any read error falls through to the
        // os.version property, and "unknown" when that is unset too.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/version"))) {
            String line = reader.readLine();
            if (line != null && !line.isEmpty()) {
                return line;
            }
        } catch (Exception ignored) {
        }
        return System.getProperty("os.version", "unknown");
    }

    @SuppressWarnings("unchecked")
    private void collectScanResults() {
        // Results go into a local list first, so a SecurityException part way through leaves
        // nothing partial; without a Wi-Fi manager or the permission, asyncList simply ends up
        // cleared.
        List<String> out = new ArrayList<>();
        if (wifiMonitor != null && PermissionChecker2.hasPermission("android.permission.ACCESS_WIFI_STATE", context)) {
            try {
                // Sorts a copy, so the list returned by the Wi-Fi manager keeps its own order.
                List<ScanResult> results = new ArrayList<>(wifiMonitor.getScanResults());
                Collections.sort(results, ScanResultLevelComparator.comparator());
                for (ScanResult r : results) {
                    // Each entry joins the BSSID and its signal level in dBm with a comma, ending
                    // for example in ",-45".
                    out.add(r.BSSID + "," + r.level);
                }
            } catch (SecurityException ignored) {
            }
        }
        // Cleared and refilled rather than replaced, since the field is final and readers keep the
        // same list object.
        asyncList.clear();
        asyncList.addAll(out);
    }

    /** blocks * blockSize, in bytes. */
    public static String formatSize(long blocks, long blockSize) {
        // For 1000 blocks of 4096 bytes this gives "4096000".
        return String.valueOf(blocks * blockSize);
    }

    /** The connected Wi-Fi network, or null when not connected or not allowed to read it. */
    public static ConnectWifiInfo getConnectWifiInfo(Context context) {
        // A null context fails the permission check, so this returns null before
        // getApplicationContext is reached.
        if (!PermissionChecker2.hasPermission("android.permission.ACCESS_WIFI_STATE", context)) {
            return null;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return null;
        }
        WifiInfo info = wm.getConnectionInfo();
        // A null BSSID is taken as no current connection.
        if (info == null || info.getBSSID() == null) {
            return null;
        }
        return new ConnectWifiInfo(info.getSSID(), info.getBSSID(), info.getRssi());
    }

    /** The device's manufacturer. */
    public static Object getDeviceInfo() {
        return Build.MANUFACTURER;
    }
}
