// Stand-in for the metric-monitoring SDK (com.dianping.monitor) the MRN monitor builds on.
package com.dianping.monitor;

import android.content.Context;
import android.os.Build;

/** Device facts metrics are tagged with. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getSystemVersion() {
        return normalize(Build.VERSION.RELEASE);
    }

    public static String getModel() {
        return normalize(Build.MODEL);
    }

    public static String getAppVersion(Context context) {
        try {
            return normalize(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return "";
        }
    }

    /** The value with every character other than letters, digits, '.', '-' and '_' replaced by '_'. */
    public static String normalize(String value) {
        return value == null ? "" : value.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
