/*
 * Closes a UgcReportActivity with a fade-out when run. Two PatchProxy checks come first: one for
 * this runnable, and one keyed to UgcReportActivity's own redirect with the activity as target.
 * Either check can replace the dismissal. Otherwise the activity is finished and its exit
 * transition is overridden.
 */
package com.meituan.qcs.r.module.ugcreport.core;

import com.meituan.qcs.r.module.ugcreport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissReportRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UgcReportActivity activity;

    public static Runnable create(UgcReportActivity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, null, redirect, true, "d8da3e4c4433cf3f1f6b6430286bc774", 4611686018427387904L) ? (Runnable) PatchProxy.accessDispatch(args, null, redirect, true, "d8da3e4c4433cf3f1f6b6430286bc774") : new DismissReportRunnable(activity);
    }

    public DismissReportRunnable(UgcReportActivity ugcReportActivity) {
        this.activity = ugcReportActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1805d04cdf1f774dbed86ff6c5fa5c49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "1805d04cdf1f774dbed86ff6c5fa5c49");
            return;
        }
        UgcReportActivity ugcReportActivity = this.activity;
        Object[] activityArgs = new Object[0];
        // The second check uses the activity class's redirect, so a redirect on the activity side
        // can take over the dismissal without one on this runnable.
        ChangeQuickRedirect activityRedirect = UgcReportActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(activityArgs, ugcReportActivity, activityRedirect, false, "088677e0bd30a2ca49e6c3e37e6b632c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(activityArgs, ugcReportActivity, activityRedirect, false, "088677e0bd30a2ca49e6c3e37e6b632c");
            return;
        }
        ugcReportActivity.finish();
        // Called right after finish so the override applies to this exit. Zero means no enter
        // animation for the screen underneath, and the activity leaves with ugc_alpha_dismiss.
        ugcReportActivity.overridePendingTransition(0, R.anim.ugc_alpha_dismiss);
    }
}
