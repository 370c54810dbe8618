/*
 * Defers showing the on-road progress dialog: OnRoadActivity.showLoading posts an instance on a
 * new Handler, so the dialog appears on a later pass of that thread's message loop rather than
 * inside the showLoading call.
 */
package com.meituan.qcs.driver.module.onroad.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowLoadingTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final OnRoadActivity activity;

    public ShowLoadingTask(OnRoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3293ba4bdbded9e179eb3e1ab697c381", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3293ba4bdbded9e179eb3e1ab697c381");
            return;
        }

        // Goes through showProgressDialogNow to resumeNavigation, which shows nothing once the
        // activity is finishing or destroyed.
        activity.showProgressDialogNow();
    }

    /**
     * Factory used by showLoading; each call returns a new task.
     */
    public static Runnable create(OnRoadActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, patchRedirect, true, "ac0f7b50c16601081db99f726c5575f6", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{activity}, null, patchRedirect, true,
                    "ac0f7b50c16601081db99f726c5575f6");
        }

        return new ShowLoadingTask(activity);
    }
}
