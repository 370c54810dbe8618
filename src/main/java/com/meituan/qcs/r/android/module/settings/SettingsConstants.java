/*
 * Holds fixed build values for the settings module, matching the setting api module except for its
 * package name and its version code of 4; changeRedirect is mutable.
 */
package com.meituan.qcs.r.android.module.settings;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Build constants of the settings module.
 */
public final class SettingsConstants {

    public static ChangeQuickRedirect changeRedirect;
    public static final String PACKAGE_NAME = "com.meituan.qcs.r.android.module.settings";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 4;
    public static final String VERSION_NAME = "2.5.40.0";
}
