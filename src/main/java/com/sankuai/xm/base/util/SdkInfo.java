/*
 * Holds the SDK's version string as a constant; not instantiable.
 */
package com.sankuai.xm.base.util;

public final class SdkInfo {
    public static final String VERSION = "1.0.0";

    private SdkInfo() {
    }
}
