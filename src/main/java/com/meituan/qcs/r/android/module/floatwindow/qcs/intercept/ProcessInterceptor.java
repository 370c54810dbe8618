/*
 * Stops the pop when this process's name differs from the package name. It returns false, letting
 * the chain go on, when there is no activity manager or process list, or when this pid is not
 * listed.
 */
package com.meituan.qcs.r.android.module.floatwindow.qcs.intercept;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.meituan.qcs.r.android.module.floatwindow.base.ui.FloatWindowUi;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowLogger;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowState;

import java.util.List;

/**
 * Stops the pop outside the app's main process (the one named like the package).
 */
public final class ProcessInterceptor implements PopInterceptor {
    @Override
    public boolean intercept(Context context, FloatWindowUi floatWindowUi, FloatWindowState floatWindowState) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // A secondary process named with a suffix after the package name, e.g. one ending
                // in ":remote", fails this match and stops the pop.
                if (info.pid == pid && !context.getPackageName().equals(info.processName)) {
                    FloatWindowLogger.log("ProcessInterceptor", "not the main process: " + info.processName);
                    return true;
                }
            }
        }
        // Both the main process and missing process information reach here, and either way the
        // next link decides.
        return false;
    }
}
