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
}
