// Stand-in for the common-utils library's RetryPolicy: names the current process and says
// whether start-up work may run in it (only in the app's main process).
package com.sankuai.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

public class RetryPolicy {

    public static String getCurrentProcessName(Context context) {
        String name = Application.getProcessName();
        if (name != null && !name.isEmpty()) {
            return name;
        }
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** True when context is set and the current process is the app's main process. */
    public static boolean canRun(Context context) {
        if (context == null) {
            return false;
        }
        String process = getCurrentProcessName(context);
        return process == null || process.equals(context.getPackageName());
    }
}
