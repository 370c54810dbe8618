/*
 * Constants describing the splash module's build: a release build with DEBUG false, version code 7
 * and an empty flavor.
 */
package com.meituan.qcs.r.module.splash;

import com.meituan.robust.ChangeQuickRedirect;

public final class SplashBuildConfig {
  public static ChangeQuickRedirect patchRedirect;
  public static final String APPLICATION_ID = "com.meituan.qcs.r.module.splash";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "2.5.80.0";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
}
