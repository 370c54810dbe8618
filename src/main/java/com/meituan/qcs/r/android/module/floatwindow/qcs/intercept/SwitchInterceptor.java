/*
 * Pop check that blocks the floating window whenever the switch check reports it off, hides a
 * window that is already showing and logs the block. It returns true to stop the pop and false to
 * let it through.
 */
package com.meituan.qcs.r.android.module.floatwindow.qcs.intercept;

import android.content.Context;

import com.meituan.qcs.r.android.module.floatwindow.base.ui.FloatWindowUi;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowLogger;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowState;
import com.meituan.qcs.r.android.module.floatwindow.qcs.impl.FloatWindowSwitchChecker;

/**
 * Stops the pop, and takes a shown window down, while the floating-window switch check fails.
 */
public final class SwitchInterceptor implements PopInterceptor {
    @Override
    public boolean intercept(Context context, FloatWindowUi floatWindowUi, FloatWindowState floatWindowState) {
        if (new FloatWindowSwitchChecker().isFloatWindowEnabled()) {
            return false;
        }
        // With no UI, or one that is not showing, there is nothing to take down, but the pop is
        // still blocked.
        if (floatWindowUi != null && floatWindowUi.isShowing()) {
            floatWindowUi.hide();
        }
        FloatWindowLogger.log("SwitchInterceptor", "float window off");
        return true;
    }
}
