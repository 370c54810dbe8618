package com.meituan.qcs.r.android.module.floatwindow.qcs;

/**
 * Whether the floating window may pop now: popups on and not forced hidden.
 */
public final class FloatWindowState {
    private final FloatWindowController.ExceptionListener listener;

    public FloatWindowState(FloatWindowController.ExceptionListener listener) {
        this.listener = listener;
    }

    public boolean canShowPop() {
        return listener.isPopupEnabled() && !listener.isForceHidden();
    }

    /** Pops are logged while popups are on. */
    public boolean isLogEnabled() {
        return listener.isPopupEnabled();
    }
}
