/*
 * The last link of the pop chain shows the window if it is not already up. It reports the pop as
 * handled unless there is no window.
 */
package com.meituan.qcs.r.android.module.floatwindow.qcs.intercept;

import android.content.Context;

import com.meituan.qcs.r.android.module.floatwindow.base.ui.FloatWindowUi;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowLogger;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowState;

/**
 * The end of the chain: shows the floating window.
 */
public final class DefaultInterceptor implements PopInterceptor {
    @Override
    public boolean intercept(Context context, FloatWindowUi floatWindowUi, FloatWindowState floatWindowState) {
        if (floatWindowUi == null) {
            // With no window there is nothing to show, so the pop is reported unhandled.
            return false;
        }
        if (!floatWindowUi.isShowing()) {
            floatWindowUi.show();
        }
        // Logs only while popups are enabled; a null state skips the log but not the show.
        if (floatWindowState != null && floatWindowState.isLogEnabled()) {
            FloatWindowLogger.log("DefaultInterceptor", "pop shown");
        }
        // Returns true even when show failed, since FloatWindowView.show logs failures rather than
        // throwing.
        return true;
    }
}
