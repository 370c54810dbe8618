package com.meituan.qcs.r.android.module.floatwindow.qcs.intercept;

import android.content.Context;

import com.meituan.qcs.r.android.module.floatwindow.base.ui.FloatWindowUi;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowLogger;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowState;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;

/**
 * Stops the pop when the app holds no live activity: there is no task to bring back.
 */
public final class TaskStackInterceptor implements PopInterceptor {
    @Override
    public boolean intercept(Context context, FloatWindowUi floatWindowUi, FloatWindowState floatWindowState) {
        if (ActivityTracker.getInstance().getTopActivity() == null) {
            FloatWindowLogger.log("TaskStackInterceptor", "no activity in the task stack");
            return true;
        }
        return false;
    }
}
