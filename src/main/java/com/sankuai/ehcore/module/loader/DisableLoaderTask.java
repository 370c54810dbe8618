/*
 * Wraps a Loader2.LoaderState in a TaskRunnable.Task so that running the task turns off the
 * enabled flag of that state's loader controller. The static create factory or the constructor
 * stores the owner, and execute later acts on it. Both create and execute first ask Robust's
 * PatchProxy whether a patch is registered on changeQuickRedirect, and if so run the patch in
 * place of the code below.
 */
package com.sankuai.ehcore.module.loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.util.thread.TaskRunnable;

public final class DisableLoaderTask implements TaskRunnable.Task {
    /**
     * Patch hook handed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TaskRunnable.Task create(Loader2.LoaderState owner) {
        Object[] objArr = {owner};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // With no patch taking over, a fresh task wrapping owner is returned, and owner is not
        // checked for null here.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ae1b73f3048e3815196ce12afc8fc85e", 4611686018427387904L) ? (TaskRunnable.Task) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ae1b73f3048e3815196ce12afc8fc85e") : new DisableLoaderTask(owner);
    }

    /**
     * Loader state whose controller execute changes, fixed once the task is built.
     */
    private final Loader2.LoaderState owner;

    public DisableLoaderTask(Loader2.LoaderState owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7ed453fe05ffb5c63438bac8f5f6aaef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7ed453fe05ffb5c63438bac8f5f6aaef");
            return;
        }
        Loader2.LoaderState loaderState = this.owner;
        Object[] objArr2 = {loaderState};
        ChangeQuickRedirect changeQuickRedirect3 = Loader2.LoaderState.changeQuickRedirect;
        // This check uses LoaderState's own hook, so a patch on LoaderState can replace the
        // disable step even while this task's execute runs.
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "f511e8b6215e3aed8cb86b60ba1880b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "f511e8b6215e3aed8cb86b60ba1880b5");
        } else {
            // Only the enabled flag is set to false; a null loader or controller throws
            // NullPointerException here.
            loaderState.loader.controller.setEnabled(false);
        }
    }
}
