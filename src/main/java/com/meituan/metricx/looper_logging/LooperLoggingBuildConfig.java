/*
 * Compile-time constants for the looper logging module, mirroring the base module's set: package
 * name, release build type with debugging off, branch string, -1 as the no-value marker, version
 * 1.0.
 */
package com.meituan.metricx.looper_logging;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * LooperLogging module BuildConfig.
 */
public final class LooperLoggingBuildConfig {

    /**
     * Static hook that this class never reads itself.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String PACKAGE_NAME = "com.meituan.metricx.looper_logging";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String BRANCH = "";

    public static final int NO_VALUE = -1;

    public static final String VERSION_NAME = "1.0";

}
