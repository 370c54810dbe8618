/*
 * Compile-time constants for the base module: its package name, a release build type with
 * debugging off, a branch string, -1 as the no-value marker and version 1.0.
 */
package com.meituan.metricx.base;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Base module BuildConfig.
 */
public final class BaseBuildConfig {

    /**
     * Static hook that no code in this class reads; it remains null unless something outside
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String PACKAGE_NAME = "com.meituan.metricx.base";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String BRANCH = "";

    public static final int NO_VALUE = -1;

    public static final String VERSION_NAME = "1.0";

}
