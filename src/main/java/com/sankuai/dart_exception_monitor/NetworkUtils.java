/*
 * Maps the active network to a coarse code for crash reports. It checks connectivity first, then
 * Wi-Fi, then the mobile subtype.
 */
package com.sankuai.dart_exception_monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Network kind: -101 Wi-Fi, -1 none, 0 unknown, 1 2G, 2 3G, 3 4G. */
public final class NetworkUtils {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    private NetworkUtils() {
    }

    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        // The context must be non-null; a missing connectivity service counts as no network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected, such as one still connecting, returns -1,
        // the same as no network at all.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Every other network type, such as Ethernet or Bluetooth, is judged by its subtype below.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return -101;
        }
        // For example, HSPA+ (HSPAP) gives 2 and LTE gives 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return 1;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 3;
            // Unlisted subtypes, including 5G NR and IWLAN, return 0.
            default:
                return 0;
        }
    }
}
