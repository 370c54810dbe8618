/*
 * Fixed build-time values for the location module; as static final primitives and strings they are
 * inlined wherever they are read.
 */
package com.meituan.qcs.location;

public final class LocationConstants {
    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.meituan.qcs.r.location";

    public static final String BUILD_TYPE = "release";

    public static final String CHANNEL = "";

    public static final int QUALITY_LIMIT = 10;

    public static final String VERSION_NAME = "2.5.80.0";
}
