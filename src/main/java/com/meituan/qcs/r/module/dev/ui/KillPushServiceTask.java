/*
 * Runnable bound to a DevActivity that ends the app's push-service process and then the current
 * process. It searches the running processes for one named after the package plus ":dppushservice"
 * and stops at the first match.
 */
package com.meituan.qcs.r.module.dev.ui;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class KillPushServiceTask implements Runnable {

    private final DevActivity activity;

    private KillPushServiceTask(DevActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(DevActivity activity) {
        return new KillPushServiceTask(activity);
    }

    @Override
    public final void run() {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        int pushPid = 0;
        for (int index = 0; index < runningAppProcesses.size(); index++) {
            // The comparison is exact. For package com.x, only a process named com.x:dppushservice
            // matches.
            if (runningAppProcesses.get(index).processName.equals(activity.getPackageName() + ":dppushservice")) {
                pushPid = runningAppProcesses.get(index).pid;
                break;
            }
        }
        android.os.Process.killProcess(pushPid);
        // The own process is killed last, because killing it first would stop the run before the
        // push process is reached.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
