/*
 * Wraps a Loader2.LoaderState in a TaskRunnable.Task whose execute calls stop() on that state's
 * loader controller. Tasks come from the static create factory or the constructor, and each holds
 * one owner for its lifetime. Before doing its own work, each method asks Robust's PatchProxy
 * whether a patch is registered on changeQuickRedirect and runs that patch in its place when one
 * is.
 */
package com.sankuai.ehcore.module.loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.util.thread.TaskRunnable;

/**
 * 停止Loader的任务
 */
public final class StopLoaderTask implements TaskRunnable.Task {
    /**
     * Patch hook consulted by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TaskRunnable.Task create(Loader2.LoaderState owner) {
        Object[] objArr = {owner};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Unless a patch supplies the task, a new StopLoaderTask holding owner is returned, with
        // no null check on owner.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "518dcb3a10b7cae52799bcb14916d63b", 4611686018427387904L) ? (TaskRunnable.Task) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "518dcb3a10b7cae52799bcb14916d63b") : new StopLoaderTask(owner);
    }

    /**
     * Loader state whose controller is stopped when the task runs.
     */
    private final Loader2.LoaderState owner;

    public StopLoaderTask(Loader2.LoaderState owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A patched execute runs and returns, skipping the stop step below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1ca9c4f9b9ca934d32c51f19a2883a05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1ca9c4f9b9ca934d32c51f19a2883a05");
            return;
        }
        Loader2.LoaderState loaderState = this.owner;
        Object[] objArr2 = {loaderState};
        ChangeQuickRedirect changeQuickRedirect3 = Loader2.LoaderState.changeQuickRedirect;
        // LoaderState's own hook is checked here, so that class can patch the stop step on its
        // own.
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "07d73baf917c43f58016a6eed391a4a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "07d73baf917c43f58016a6eed391a4a6");
        } else {
            // Calls stop() rather than only disabling the controller, and a null loader or
            // controller throws NullPointerException.
            loaderState.loader.controller.stop();
        }
    }
}
