/*
 * Classifies the device's active network as Wi-Fi, a mobile generation from 2G to 5G, or unknown,
 * and reports whether any network is connected. getNetState gets the ConnectivityManager through
 * the application context and reads the active NetworkInfo. It hands that to getNetStateFromInfo,
 * which handles only Wi-Fi and mobile types and defers mobile ones to getMobileNetState for the
 * radio type. A null context, a missing service or a failed lookup yields NET_UNKNOWN instead of
 * an exception.
 */
package com.meituan.android.httpdns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetUtils {
    public static NetState getNetState(Context context) {
        if (context == null) {
            return NetState.NET_UNKNOWN;
        }
        ConnectivityManager conn = null;
        try {
            // A null application context throws NullPointerException here, which leaves conn null
            // and returns NET_UNKNOWN.
            conn = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (NullPointerException e) {
            //nothing to do
        }
        if (conn == null) {
            return NetState.NET_UNKNOWN;
        }
        NetworkInfo info = null;
        try {
            info = conn.getActiveNetworkInfo();
        } catch (Exception e) {
            // may fail when permission is denied
        }
        if (info == null) {
            return NetState.NET_UNKNOWN;
        }

        return getNetStateFromInfo(info, context);
    }

    /**
     * Any Throwable, including one from a null context, is printed and gives false; true needs an
     * active network that is connected, not merely connecting.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conn.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private static NetState getNetStateFromInfo(NetworkInfo info, Context context) {
        NetState netstate = NetState.NET_UNKNOWN;
        // A network that is neither connected nor connecting counts as unknown, whatever its type.
        if (info == null || !info.isConnectedOrConnecting()) {
            return netstate;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                netstate = NetState.NET_WIFI;
                break;
            case ConnectivityManager.TYPE_MOBILE:
                netstate = getMobileNetState(context);
                break;
            // Types other than Wi-Fi and mobile stay NET_UNKNOWN.
            default:
                break;
        }
        return netstate;
    }

    private static NetState getMobileNetState(Context context) {
        try {
            // Uses the given context directly, unlike getNetState, which goes through the
            // application context.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return NetState.NET_UNKNOWN;
            }

            // Any Throwable from these telephony calls is caught below and reported as
            // NET_UNKNOWN.
            int networkType = telephonyManager.getNetworkType();
            //5g 网络类型的常量TelephonyManager.NETWORK_TYPE_NR是API 29添加，为了兼容性写成20
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetState.NET_4G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return NetState.NET_3G;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NetState.NET_2G;
                //5g
                case 20:
                    return NetState.NET_5G;
                // Radio types not listed above map to NET_UNKNOWN.
                default:
                    return NetState.NET_UNKNOWN;
            }
        } catch (Throwable e) {
            //nothing to do
        }
        return NetState.NET_UNKNOWN;
    }
}
