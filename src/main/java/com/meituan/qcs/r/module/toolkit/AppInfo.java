/*
 * Static facts read through the application context: a fixed id, the version name and code from
 * the package manager, and whether certain other apps are installed. AppContext.context must be
 * set first, by ContextHolder.init.
 */
package com.meituan.qcs.r.module.toolkit;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Facts about this app and the map apps installed next to it. */
public final class AppInfo {

    /** Id of this app at the update service. */
    private static final int APP_ID = 263;

    public static int getAppId() {
        return APP_ID;
    }

    private static PackageInfo packageInfo() {
        // Any failure, including AppContext.context still being null, yields null, so the version
        // name falls back to empty and the code to 0.
        try {
            return AppContext.context.getPackageManager().getPackageInfo(AppContext.context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static boolean isInstalled(String packageName) {
        // Only NameNotFoundException is caught, so a null AppContext.context throws here instead
        // of returning false.
        try {
            AppContext.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGaodeInstalled() {
        return isInstalled("com.autonavi.minimap");
    }

    public static boolean isBaiduInstalled() {
        return isInstalled("com.baidu.BaiduMap");
    }

    public static boolean isTencentInstalled() {
        return isInstalled("com.tencent.map");
    }
}
