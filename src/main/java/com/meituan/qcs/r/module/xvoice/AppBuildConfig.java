/*
 * Holds fixed build constants for this module: its application id, build type, debug flag, flavor
 * and version values; nothing here is computed at run time.
 */
package com.meituan.qcs.r.module.xvoice;

import com.meituan.robust.ChangeQuickRedirect;

public final class AppBuildConfig {
    public static ChangeQuickRedirect patchRedirect;
    public static final String applicationId = "com.meituan.qcs.r.module.xvoice";
    public static final String buildType = "release";
    public static final boolean debug = false;
    public static final String flavor = "";
    public static final int versionCode = 25;
    public static final String versionName = "2.5.80.0";
}
