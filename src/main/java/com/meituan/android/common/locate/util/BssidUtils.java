package com.meituan.android.common.locate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Wi-Fi helpers of the location SDK. */
public final class BssidUtils {
    private BssidUtils() {
    }

    /** Whether the active network is a connected Wi-Fi. */
    public static boolean isBssidEnabled(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Throwable t) {
            return false;
        }
    }

    /** A colon-separated MAC that is neither all zeros nor the broadcast address. */
    public static boolean isValidBssid(String bssid) {
        if (bssid == null || !bssid.matches("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}")) {
            return false;
        }
        String lower = bssid.toLowerCase(java.util.Locale.US);
        return !lower.equals("00:00:00:00:00:00") && !lower.equals("ff:ff:ff:ff:ff:ff");
    }

    /** The SSID of a scan result without surrounding quotes; "" when hidden. */
    public static String getSsid(android.net.wifi.ScanResult result) {
        String ssid = result == null ? null : result.SSID;
        if (ssid == null) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** The valid BSSIDs of the last Wi-Fi scan, the connected one first. */
    public static String[] getBssids(Context context) {
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        java.util.List<String> ids = new java.util.ArrayList<>();
        if (wm == null) {
            return new String[0];
        }
        android.net.wifi.WifiInfo info = wm.getConnectionInfo();
        if (info != null && isValidBssid(info.getBSSID())) {
            ids.add(info.getBSSID());
        }
        java.util.List<android.net.wifi.ScanResult> results = wm.getScanResults();
        if (results != null) {
            for (android.net.wifi.ScanResult r : results) {
                if (isValidBssid(r.BSSID) && !ids.contains(r.BSSID)) {
                    ids.add(r.BSSID);
                }
            }
        }
        return ids.toArray(new String[0]);
    }
}
