package com.meituan.qcs.tenant.android;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Class to keep build configurations in the constant fields.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.meituan.qcs.tenant.android";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "tenant";
    public static final int VERSION_CODE = 20582;
    public static final String VERSION_NAME = "2.5.82";
    public static final int BUILD_SEQ = 3;
    public static final boolean IS_TEST_BUILD = false;

    public static ChangeQuickRedirect quickRedirect;
}
