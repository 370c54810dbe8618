package com.meituan.qcs.r.android.dev;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.tenant.android.BuildConfig;

/**
 * Developer tools are set up only in debug builds.
 */
public final class DevSetup {
    private static boolean enabled;

    private DevSetup() {
    }

    public static void init() {
        enabled = BuildConfig.DEBUG;
        QcsLogger.info("DevSetup", "developer tools " + (enabled ? "on" : "off"));
    }
}
