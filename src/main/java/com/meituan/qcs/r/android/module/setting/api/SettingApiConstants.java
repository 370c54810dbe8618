/*
 * Holds fixed build values for the setting api module (package name, release build type, empty
 * flavor and version numbers); changeRedirect is the only mutable field.
 */
package com.meituan.qcs.r.android.module.setting.api;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Build constants of the setting api module.
 */
public final class SettingApiConstants {

    public static ChangeQuickRedirect changeRedirect;
    public static final String PACKAGE_NAME = "com.meituan.qcs.r.android.module.setting.api";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "2.5.40.0";
}
