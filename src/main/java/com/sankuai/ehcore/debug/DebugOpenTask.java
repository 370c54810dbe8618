/*
 * Moves DebugSwitch.initDebugState onto a background runner. DebugSwitch.scheduleInit wraps the
 * task from create in a TaskRunnable and submits it to the IO pool. execute then passes the
 * captured switch and context to initDebugState.
 */
package com.sankuai.ehcore.debug;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.util.thread.TaskRunnable;

public final class DebugOpenTask implements TaskRunnable.Task {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final DebugSwitch debugSwitch;
    /**
     * Context that initDebugState uses to locate the storage marker file; it stays referenced as
     * long as this task object does.
     */
    private final Context context;

    public DebugOpenTask(DebugSwitch debugSwitch, Context context) {
        this.debugSwitch = debugSwitch;
        this.context = context;
    }

    public static TaskRunnable.Task create(DebugSwitch debugSwitch, Context context) {
        Object[] objArr = {debugSwitch, context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(
                objArr,
                (Object) null,
                redirect,
                true,
                "8155478b593573e26ca5c4c3e4b07898",
                4611686018427387904L)) {
            return (TaskRunnable.Task) PatchProxy.accessDispatch(
                    objArr,
                    (Object) null,
                    redirect,
                    true,
                    "8155478b593573e26ca5c4c3e4b07898");
        }
        return new DebugOpenTask(debugSwitch, context);
    }

    /**
     * When submitted from scheduleInit this runs on an IO pool thread, which keeps the file check
     * in initDebugState off the caller's thread; an accepted PatchProxy redirect runs in its
     * place.
     */
    @Override
    public final void execute() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(
                objArr, this, redirect, false, "f2b2803b999c6a37e47f42c45a33c4aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "f2b2803b999c6a37e47f42c45a33c4aa");
            return;
        }
        DebugSwitch.initDebugState(this.debugSwitch, this.context);
    }
}
