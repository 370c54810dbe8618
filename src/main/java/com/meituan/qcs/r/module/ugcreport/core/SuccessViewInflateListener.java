/*
 * Fills in a UgcReportActivity's success-view fields once a ViewStub has inflated its layout.
 * After the same two PatchProxy checks the other runnables use, it looks up the success container
 * and the cancel and OK buttons by id on the activity. It then makes the activity the click
 * listener of both buttons, so the activity has to implement View.OnClickListener.
 */
package com.meituan.qcs.r.module.ugcreport.core;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import com.meituan.qcs.r.module.ugcreport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SuccessViewInflateListener implements ViewStub.OnInflateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UgcReportActivity activity;

    public static ViewStub.OnInflateListener create(UgcReportActivity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, null, redirect, true, "8fa482e272426beb137b3606cf2050ba", 4611686018427387904L) ? (ViewStub.OnInflateListener) PatchProxy.accessDispatch(args, null, redirect, true, "8fa482e272426beb137b3606cf2050ba") : new SuccessViewInflateListener(activity);
    }

    public SuccessViewInflateListener(UgcReportActivity ugcReportActivity) {
        this.activity = ugcReportActivity;
    }

    @Override // android.view.ViewStub.OnInflateListener
    public final void onInflate(ViewStub viewStub, View view) {
        Object[] args = {viewStub, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0ef6b96d755719f3d4d401c1072366a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0ef6b96d755719f3d4d401c1072366a8");
            return;
        }
        UgcReportActivity ugcReportActivity = this.activity;
        Object[] activityArgs = {viewStub, view};
        ChangeQuickRedirect activityRedirect = UgcReportActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(activityArgs, ugcReportActivity, activityRedirect, false, "bc53745df1873a22a705af858e312a2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(activityArgs, ugcReportActivity, activityRedirect, false, "bc53745df1873a22a705af858e312a2b");
            return;
        }
        // Looks views up through the activity rather than through the inflated view passed in.
        // This works because the stub has already been replaced by its layout in the activity's
        // hierarchy when onInflate runs.
        ugcReportActivity.successView = ugcReportActivity.findViewById(R.id.rl_navi_report_success);
        ugcReportActivity.cancelButton = (Button) ugcReportActivity.findViewById(R.id.btn_navi_report_cancel);
        // findViewById returns null for an id that is not in the hierarchy, and this call would
        // then throw, so both button ids must exist in the inflated layout.
        ugcReportActivity.cancelButton.setOnClickListener(ugcReportActivity);
        ugcReportActivity.okButton = (Button) ugcReportActivity.findViewById(R.id.btn_navi_report_ok);
        ugcReportActivity.okButton.setOnClickListener(ugcReportActivity);
    }
}
