package com.meituan.qcs.r.module.toolkit;

/** App-level helpers for the application start. */
public final class AppUtils {

    public static String getVersionName() {
        return AppInfo.getVersionName();
    }
}
