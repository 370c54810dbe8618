package com.sankuai.ehcore;

import com.meituan.robust.ChangeQuickRedirect;

public final class BuildConfig {
    public static ChangeQuickRedirect changeQuickRedirect;public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.sankuai.ehcore";
  @Deprecated
  public static final String APPLICATION_ID = "com.sankuai.ehcore";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 580;
  public static final String VERSION_NAME = "0.5.9.14";
}
