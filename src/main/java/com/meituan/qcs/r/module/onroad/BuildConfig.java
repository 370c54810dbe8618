package com.meituan.qcs.r.module.onroad;

import com.meituan.robust.ChangeQuickRedirect;

public final class BuildConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String buildType = "release";
    public static final boolean debugEnabled = false;
    public static final String flavor = "fast";
    public static final String packageName = "com.meituan.qcs.r.module.onroad";
    public static final int versionCode = 6;
    public static final String versionName = "2.5.15.0";
}
