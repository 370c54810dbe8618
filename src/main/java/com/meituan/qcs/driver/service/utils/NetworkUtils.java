/*
 * Reports network state as simple values from the Android connectivity service. isNetworkConnected
 * answers whether an active network is up, reading AppContext.context, while getNetworkType uses
 * the passed context and reduces the active network to one of the NetworkType strings.
 * getNetworkType never throws: a missing service, missing network or any Throwable becomes
 * "unkonw".
 */
package com.meituan.qcs.driver.service.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NetworkUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * These values equal the literals getNetworkType returns, including the "unkonw" spelling, so
     * callers comparing results against these constants depend on both staying identical.
     */
    public static final class NetworkType {
        public static ChangeQuickRedirect patchRedirect;
        public static final String NET_2G = "2g";
        public static final String NET_3G = "3g";
        public static final String NET_4G = "4g";
        public static final String UNKNOWN = "unkonw";
        public static final String WIFI = "wifi";
    }

    /**
     * True only when an active network exists, reports isConnected, and its state is exactly
     * CONNECTED; a missing connectivity service gives false.
     */
    public static boolean isNetworkConnected() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "432455298e5eab850572e84d0c7b3413", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "432455298e5eab850572e84d0c7b3413")).booleanValue();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.context.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null context throws inside the try and is caught, so it yields "unkonw" like every other
     * failure.
     */
    public static String getNetworkType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "6e7b5dd26dd9fed553f4cd8084c45a0a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "6e7b5dd26dd9fed553f4cd8084c45a0a");
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            // No active network, for example in airplane mode, is reported as "unkonw" rather than
            // as a separate offline value.
            if (activeNetworkInfo == null) {
                return "unkonw";
            }
            // Types other than wifi and mobile, such as ethernet, report "unkonw".
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Subtypes are TelephonyManager network types. Only LTE maps to "4g", and
                // every unlisted subtype, including unknown or newer ones, falls through to "2g".
                switch (activeNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2g";
                    // The UMTS, EVDO, HSPA family and eHRPD subtypes, including HSPA+ (HSPAP), all
                    // count as 3g.
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "3g";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4g";
                    default:
                        return "2g";
                }
            }
            return "unkonw";
        } catch (Throwable ignored) {
            return "unkonw";
        }
    }
}
