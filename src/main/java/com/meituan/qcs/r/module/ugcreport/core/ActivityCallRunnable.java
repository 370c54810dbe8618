/*
 * Wraps a UgcReportActivity in a Runnable whose run hands that activity to the static
 * UgcReportActivity.runDelayedTask. This lets the activity's task be passed wherever a Runnable is
 * expected and run later.
 */
package com.meituan.qcs.r.module.ugcreport.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityCallRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held strongly for the Runnable's lifetime, so an instance that has been queued but not yet
     * run keeps the activity reachable.
     */
    private final UgcReportActivity activity;

    public ActivityCallRunnable(UgcReportActivity ugcReportActivity) {
        this.activity = ugcReportActivity;
    }

    /**
     * Static factory that PatchProxy may intercept with a null target. Otherwise it constructs a
     * new instance around the given activity.
     */
    public static Runnable create(UgcReportActivity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, null, redirect, true, "022acf71185ae6c8b5d7645ecbcf771f", 4611686018427387904L) ? (Runnable) PatchProxy.accessDispatch(args, null, redirect, true, "022acf71185ae6c8b5d7645ecbcf771f") : new ActivityCallRunnable(activity);
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7a769be8e6ee9eebe5c5e6949b82fd3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7a769be8e6ee9eebe5c5e6949b82fd3c");
        } else {
            UgcReportActivity.runDelayedTask(this.activity);
        }
    }
}
