/*
 * Compile-time build constants for the login API package: a release build with debug off and no
 * flavor, plus its package name and its version code and name.
 */
package com.meituan.qcs.r.module.login.api;

import com.meituan.robust.ChangeQuickRedirect;

public final class ApiBuildInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.meituan.qcs.r.module.login.api";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 4;

    public static final String VERSION_NAME = "2.5.50.1";

}
