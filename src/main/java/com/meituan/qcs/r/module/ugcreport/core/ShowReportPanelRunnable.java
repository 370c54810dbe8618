/*
 * When run, reveals the report panel of a UgcReportActivity and starts its enter animation on the
 * panel content. Two PatchProxy checks come first, one on this runnable and one keyed to the
 * activity's redirect, and either can take over and skip both steps. The runnable reads
 * reportPanel and panelContent straight from the activity, so both fields must be set before it
 * runs.
 */
package com.meituan.qcs.r.module.ugcreport.core;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowReportPanelRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UgcReportActivity activity;

    public static Runnable create(UgcReportActivity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, null, redirect, true, "9e8ed50d54ed2863ea6de1e094647c81", 4611686018427387904L) ? (Runnable) PatchProxy.accessDispatch(args, null, redirect, true, "9e8ed50d54ed2863ea6de1e094647c81") : new ShowReportPanelRunnable(activity);
    }

    public ShowReportPanelRunnable(UgcReportActivity ugcReportActivity) {
        this.activity = ugcReportActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3266355cb6a8969223a0c408415aba7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3266355cb6a8969223a0c408415aba7a");
            return;
        }
        UgcReportActivity ugcReportActivity = this.activity;
        Object[] activityArgs = new Object[0];
        ChangeQuickRedirect activityRedirect = UgcReportActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(activityArgs, ugcReportActivity, activityRedirect, false, "d1742aa982a51fc8e16a13ba4a0c0864", 4611686018427387904L)) {
            PatchProxy.accessDispatch(activityArgs, ugcReportActivity, activityRedirect, false, "d1742aa982a51fc8e16a13ba4a0c0864");
            return;
        }
        // The panel is shown before the enter animation starts, so the
        // animation plays on a visible view.
        ugcReportActivity.reportPanel.setVisibility(View.VISIBLE);
        // Animates panelContent rather than reportPanel itself, so the animation targets the
        // content inside the container that has just been made visible.
        ugcReportActivity.playEnterAnimation(ugcReportActivity.panelContent);
    }
}
