/*
 * Supplies device and app identifiers: a random id per call, the current time in seconds, a device
 * id with a stored fallback, the app version name, and the build brand and model. The device id
 * comes from the telephony service first. The stored value is used only when that gives nothing,
 * and once created it is reused afterwards.
 */
package com.tencent.navi.surport.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.meituan.qcs.r.android.bytecode.HiJackApiHack;

import java.util.UUID;

public class DeviceUtils {

    private static final String IMEI_FILE_NSAME = "imei";
    private static final String IMEI_KEY = "key_imei";

    /**
     * Returns a new random UUID string on every call; the context is not used. If generation
     * throws, millisecond time text is returned instead.
     */
    public static String getUUID(Context context) {
        try {
            UUID uuid = UUID.randomUUID();
            return uuid.toString();
        } catch (Exception e) {
        }
        return System.currentTimeMillis() + "";
    }

    public static long getTimeStampSecond() {
        long time = System.currentTimeMillis();
        // Integer division drops the remainder, so 1234567 ms becomes 1234 seconds.
        return time / 1000;
    }

    /**
     * 获取imei
     */
    public static String getImei(Context context) {
        String imei = "";
        if (context == null) {
            return imei;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // With no telephony service available, the stored id is used directly.
        if (telephonyManager == null) {
            imei = getImeiFromSharePrerences(context);
            return imei;
        }
        try {
            imei = HiJackApiHack.getDeviceId(telephonyManager);
        } catch (SecurityException e) {
        } catch (Exception e) {
        }
        // A null or empty result, including after a caught exception, falls back to the stored id,
        // so a non-empty id is returned.
        if (imei == null || imei.equals("")) {
            imei = getImeiFromSharePrerences(context);
        }
        return imei;
    }

    /**
     * Reads the id saved under the "imei" file and key. When it is missing or empty, a UUID string
     * is generated, saved and returned, so later calls get the same value.
     */
    public static String getImeiFromSharePrerences(Context context) {
        String imei = SharePreferencesUtil.get(context,
                IMEI_FILE_NSAME, IMEI_KEY);
        if (imei == null || imei.equals("")) {
            UUID uuid = UUID.randomUUID();
            if (uuid == null) {
                imei = System.currentTimeMillis() + "";
            } else {
                imei = uuid.toString();
            }
            SharePreferencesUtil.save(context, IMEI_FILE_NSAME,
                    IMEI_KEY, imei);
        }
        return imei;
    }

    /**
     * 此应用的版本号
     */
    public static String getAppVerison(Context context) {
        if (context == null) {
            return "";
        }
        String version = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo pinfo;
        try {
            pinfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 得到设备品牌
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 得到设备型号
     */
    public static String getDeviceModle() {
        return android.os.Build.MODEL;
    }
}
