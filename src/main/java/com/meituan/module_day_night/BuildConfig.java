package com.meituan.module_day_night;

import com.meituan.robust.ChangeQuickRedirect;

public final class BuildConfig {
    public static ChangeQuickRedirect patchRedirect;
    public static final String buildType = "release";
    public static final boolean DEBUG = false;
    public static final String flavor = "";
    public static final String packageName = "com.meituan.module_day_night";
    public static final int versionCode = 3;
    public static final String versionName = "2.5.50.0";

    public BuildConfig() {
    }
}
