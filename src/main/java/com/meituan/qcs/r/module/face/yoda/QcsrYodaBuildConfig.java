/*
 * Build constants for this module: a release build with DEBUG off, an empty flavor and version
 * code 0, plus a static redirect field for PatchProxy.
 */
package com.meituan.qcs.r.module.face.yoda;

import com.meituan.robust.ChangeQuickRedirect;

public final class QcsrYodaBuildConfig {
  public static ChangeQuickRedirect patchRedirect;
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.meituan.qcs.r.module.face.yoda";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 0;
  public static final String VERSION_NAME = "2.5.40.2";
}
