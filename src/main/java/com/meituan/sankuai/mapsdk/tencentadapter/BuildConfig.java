package com.meituan.sankuai.mapsdk.tencentadapter;

import com.meituan.robust.ChangeQuickRedirect;

public final class BuildConfig {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final boolean debug = false;
  public static final String libraryPackageName = "com.meituan.sankuai.mapsdk.tencentadapter";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 3001007;
  public static final String versionName = "3.1.8.409";
}
