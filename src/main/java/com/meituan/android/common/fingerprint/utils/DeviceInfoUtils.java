package com.meituan.android.common.fingerprint.utils;

import android.os.Build;
import android.text.TextUtils;

/** Build facts of the device. */
public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    /** The supported ABIs, comma separated, most preferred first. */
    public static Object getInfo() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }

    /** The hardware name of the device. */
    public static Object getDeviceInfo() {
        return Build.HARDWARE;
    }
}
