/*
 * Provides static replacements for device identifier getters on TelephonyManager and Build, each
 * marked with @CallSiteReplacement naming the class whose calls it stands in for. Every
 * replacement ignores its TelephonyManager argument and asks AppUtil for the value instead,
 * passing a_2.b and, for the slot overloads, the slot index unchanged. Each result goes through
 * testLog under a label for the API before being returned unmodified.
 */
package com.meituan.qcs.r.android.bytecode;

import android.annotation.SuppressLint;
import android.telephony.TelephonyManager;
import android.util.ArrayMap;

import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.android.singleton.a_2;
import com.sankuai.waimai.manipulator.annotation.CallSiteReplacement;

public class HiJackApiHack {

    private static ArrayMap<String, Integer> sMapInfo = new ArrayMap<>();
    private static final String TAG = "HiJackApiHack";

    /**
     * The TelephonyManager parameter takes the place of the receiver of the replaced instance call
     * and is not read.
     */
    @SuppressLint("MissingPermission")
    @CallSiteReplacement(targetClass = "android.telephony.TelephonyManager")
    public static String getLine1Number(TelephonyManager tm) {
        String result = AppUtil.getLine1Number(a_2.b);
        testLog("getLine1Number", result);
        return result;
    }

    @SuppressLint("MissingPermission")
    @CallSiteReplacement(targetClass = "android.telephony.TelephonyManager")
    public static String getSubscriberId(TelephonyManager tm) {
        String result = AppUtil.getIMSI(a_2.b);
        testLog("getSubscriberId", result);
        return result;
    }


    @SuppressLint("MissingPermission")
    @CallSiteReplacement(targetClass = "android.telephony.TelephonyManager")
    public static String getSimSerialNumber(TelephonyManager tm) {
        String result = AppUtil.getICCID(a_2.b);
        testLog("getSimSerialNumber", result);
        return result;
    }

    @SuppressLint("MissingPermission")
    @CallSiteReplacement(targetClass = "android.telephony.TelephonyManager")
    public static String getDeviceId(TelephonyManager tm) {
        String result = AppUtil.getDeviceId(a_2.b);
        testLog("getDeviceId", result);
        return result;
    }

    /**
     * Slot overloads use a distinct label such as "getDeviceIdSlot", which tells them apart from
     * the no-argument form in testLog.
     */
    @SuppressLint("MissingPermission")
    @CallSiteReplacement(targetClass = "android.telephony.TelephonyManager")
    public static String getDeviceId(TelephonyManager tm, int slotIndex) {
        String result = AppUtil.getDeviceId(a_2.b, slotIndex);
        testLog("getDeviceIdSlot", result);
        return result;
    }

    @SuppressLint("MissingPermission")
    @CallSiteReplacement(targetClass = "android.telephony.TelephonyManager")
    public static String getMeid(TelephonyManager tm) {
        String result = AppUtil.getMEID(a_2.b);
        testLog("getMeid", result);
        return result;
    }

    @SuppressLint("MissingPermission")
    @CallSiteReplacement(targetClass = "android.telephony.TelephonyManager")
    public static String getMeid(TelephonyManager tm, int slotIndex) {
        // Unlike the no-argument form, which calls AppUtil.getMEID, this overload uses
        // AppUtil.getMeid with the slot index.
        String result = AppUtil.getMeid(a_2.b, slotIndex);
        testLog("getMeidSlot", result);
        return result;
    }

    @SuppressLint("MissingPermission")
    @CallSiteReplacement(targetClass = "android.telephony.TelephonyManager")
    public static String getImei(TelephonyManager tm) {
        // The no-argument form maps to AppUtil.getIMEI1, while the slot overload below uses
        // AppUtil.getImei.
        String result = AppUtil.getIMEI1(a_2.b);
        testLog("getImei", result);
        return result;
    }

    @SuppressLint("MissingPermission")
    @CallSiteReplacement(targetClass = "android.telephony.TelephonyManager")
    public static String getImei(TelephonyManager tm, int slotIndex) {
        String result = AppUtil.getImei(a_2.b, slotIndex);
        testLog("getImeiSlot", result);
        return result;
    }

    /**
     * Takes no receiver parameter, matching the static Build.getSerial, and otherwise follows the
     * same AppUtil lookup as the telephony getters.
     */
    @SuppressLint("MissingPermission")
    @CallSiteReplacement(targetClass = "android.os.Build")
    public static String getSerial() {
        String result = AppUtil.getSerial(a_2.b);
        testLog("getSerial", result);
        return result;
    }

    private static void testLog(String apiName, Object object) {
    }
}
