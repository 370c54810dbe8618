/*
 * Holds no members, and the private constructor prevents creating instances.
 */
package com.meituan.qcs.r.android.module.net.state;

public final class NetStateHelper {
    private NetStateHelper() {
    }
}
