package com.meituan.qcs.r.plugins.data.impl.utils;

/**
 * Names the app kind for the Flutter side from the business type the host reports.
 */
public final class AppTypeUtils {
    private AppTypeUtils() {
    }

    public static String getAppType(int businessType) {
        switch (businessType) {
            case 1:
                return "driver";
            case 2:
                return "tenant";
            default:
                return "unknown";
        }
    }
}
