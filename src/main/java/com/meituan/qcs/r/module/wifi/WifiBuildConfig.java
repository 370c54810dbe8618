/*
 * Fixed build constants for the wifi module: a non-debug release build with an empty flavor,
 * version code 12 and version name 1.1.0-beta06.
 */
package com.meituan.qcs.r.module.wifi;

import com.meituan.robust.ChangeQuickRedirect;

public final class WifiBuildConfig {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final String applicationId = "com.meituan.qcs.r.module.wifi";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 12;
  public static final String versionName = "1.1.0-beta06";
  public static final boolean debug = false;
}
