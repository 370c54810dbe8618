// Stand-in for the device-id SDK's (unionid/oneid) AppUtil: reads the phone identifiers from
// TelephonyManager; null when the service is missing or the read is refused.
package com.meituan.android.common.unionid.oneid.util;

import android.content.Context;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import java.util.UUID;
import android.telephony.TelephonyManager;

public class AppUtil {
    private static TelephonyManager tm(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = tm(context);
            return tm == null ? null : tm.getSubscriberId();
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = tm(context);
            return tm == null ? null : tm.getDeviceId();
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getLine1Number(Context context) {
        try {
            TelephonyManager tm = tm(context);
            return tm == null ? null : tm.getLine1Number();
        } catch (Throwable t) {
            return null;
        }
    }

    private static final String SP = "oneid_local";

    public static String getApp(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static String getVersion(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName == null ? "" : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The version of this SDK (not of the app). */
    public static String getSdkVersion(Context context) {
        return "1.0";
    }

    public static boolean getNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /** A random id made once per install and kept in the SDK's prefs. */
    public static String getLocalUUID(Context context) {
        return stored(context, "local_uuid");
    }

    public static String getLocalId(Context context) {
        return stored(context, "local_id");
    }

    private static synchronized String stored(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SP, Context.MODE_PRIVATE);
        String v = sp.getString(key, null);
        if (v == null) {
            v = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(key, v).apply();
        }
        return v;
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    public static String getOSName(Context context) {
        return "android";
    }

    public static String getOSVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /** The first IMEI, or "" without READ_PHONE_STATE or a phone. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI1(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei(0);
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNumber(Context context) {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return "";
        }
    }


    private interface Read {
        String read(TelephonyManager tm);
    }

    /** One phone fact, or "" without a phone, the permission or the context. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String phone(Context context, Read read) {
        try {
            TelephonyManager t = context == null ? null : tm(context);
            String v = t == null ? null : read.read(t);
            return v == null ? "" : v;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }



    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getICCID(Context context) {
        return phone(context, TelephonyManager::getSimSerialNumber);
    }


    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context, int slot) {
        return phone(context, t -> t.getDeviceId(slot));
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMEID(Context context) {
        return phone(context, TelephonyManager::getMeid);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMeid(Context context, int slot) {
        return phone(context, t -> t.getMeid(slot));
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context, int slot) {
        return phone(context, t -> t.getImei(slot));
    }

    public static String getSerial(Context context) {
        return getSerialNumber(context);
    }
}
