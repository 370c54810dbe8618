/*
 * Prints start and finish lines for anchor tasks to standard output, acting as a TaskListener, but
 * only while AnchorRegistry reports logging as enabled. Each logging callback first offers the
 * call to PatchProxy and only builds its message when that check declines, so a patch fully
 * replaces the log output.
 */
package com.meituan.android.aurora;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AuroraTaskLogger implements TaskListener {
    /**
     * Static, so one redirect is shared by every logger instance and read afresh on each callback.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public final void onTaskStart(AnchorTask task) {
        // The task is packed into an array because PatchProxy takes the arguments in that form.
        Object[] objArr = {task};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // Hands the call to a hot-fix patch when one is installed for this method
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fc73510c2ff50e09d38254052cd55314", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fc73510c2ff50e09d38254052cd55314");
        } else if (AnchorRegistry.isLogEnabled()) {
            // The start line carries only the task name.
            StringBuilder append = new StringBuilder().append("**** [Start ] taskName = ");
            append.append(task.name);
            System.out.println("AuroraLogger>>>" + append.toString());
        }
    }

    /**
     * Progress events are dropped without even a patch check.
     */
    @Override
    public final void onTaskProgress(AnchorTask task) {
    }

    @Override
    public final void onTaskFinish(AnchorTask task) {
        Object[] objArr = {task};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // Hands the call to a hot-fix patch when one is installed for this method
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f8e7f70662f04cc8e519882c932d19da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f8e7f70662f04cc8e519882c932d19da");
        } else if (AnchorRegistry.isLogEnabled()) {
            // For a task named init with costTime 12, offset 3 on thread main this yields
            // "AuroraLogger>>>---- [Finish] taskName = init, costTime = 12, offset = 3, threadName
            // = main".
            StringBuilder sb = new StringBuilder();
            sb.append("---- [Finish] taskName = ");
            sb.append(task.name);
            sb.append(", costTime = ");
            sb.append(task.costTime);
            sb.append(", offset = ");
            sb.append(task.offset);
            sb.append(", threadName = ");
            sb.append(task.threadName);
            System.out.println("AuroraLogger>>>" + sb.toString());
        }
    }
}
