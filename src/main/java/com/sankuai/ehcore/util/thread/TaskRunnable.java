/*
 * Wraps a Task so it can be handed to an executor as a Runnable; run calls the task's execute and
 * passes any Throwable to ErrorReporter instead of letting it escape.
 */
package com.sankuai.ehcore.util.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.tools.ErrorReporter;

public final class TaskRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Task task;

    public TaskRunnable(Task task) {
        Object[] objArr = {task};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f61b9f724aa4deaf0bc41b1a6812f40b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f61b9f724aa4deaf0bc41b1a6812f40b");
            return;
        }
        this.task = task;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f22a488fadcb03d6d676c44ed1114e06", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f22a488fadcb03d6d676c44ed1114e06");
            return;
        }
        // Catching Throwable rather than Exception means Errors thrown by the task are also
        // reported and swallowed, so run always returns normally to the executor that called it.
        try {
            this.task.execute();
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }

    /**
     * Single-method unit of work; ThreadManager's common and multi pool methods wrap each one in a
     * TaskRunnable before submitting it.
     */
    public interface Task {
        void execute();
    }
}
