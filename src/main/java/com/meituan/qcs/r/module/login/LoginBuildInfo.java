/*
 * Compile-time build constants for the login module: a release build with debug off and no flavor,
 * plus its package name and its version code and name.
 */
package com.meituan.qcs.r.module.login;

import com.meituan.robust.ChangeQuickRedirect;

public final class LoginBuildInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.meituan.qcs.r.module.login";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 27;

    public static final String VERSION_NAME = "2.5.80.0";

}
