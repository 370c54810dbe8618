/* Stand-in for the Robust hot-patch SDK (com.meituan.robust): the method flags the patcher writes. */
package com.meituan.robust;

public final class RobustBitConfig {
    public static final long DEFAULT_VALUE = 4611686018427387904L;

    private RobustBitConfig() {
    }
}
