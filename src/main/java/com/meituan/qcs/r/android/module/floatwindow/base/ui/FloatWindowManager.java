package com.meituan.qcs.r.android.module.floatwindow.base.ui;

/**
 * The floating window's base parts.
 */
public final class FloatWindowManager {
    private FloatWindowManager() {
    }

    /** Whether the floating window may be shown now. */
    public interface FloatWindowEnableChecker {
        boolean isFloatWindowEnabled();
    }
}
