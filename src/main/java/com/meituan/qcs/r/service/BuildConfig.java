package com.meituan.qcs.r.service;

import com.meituan.robust.ChangeQuickRedirect;

public final class BuildConfig {
    public static ChangeQuickRedirect patchRedirect;
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String PACKAGE_NAME = "com.meituan.qcs.r.service";
    public static final int VERSION_CODE = 10;
    public static final String VERSION_NAME = "2.5.80.2";
}
