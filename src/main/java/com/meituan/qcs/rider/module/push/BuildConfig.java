package com.meituan.qcs.rider.module.push;

import com.meituan.robust.ChangeQuickRedirect;

public final class BuildConfig {
  public static ChangeQuickRedirect quickRedirect;
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.meituan.qcs.r.module.push";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "2.5.60.0";
}
