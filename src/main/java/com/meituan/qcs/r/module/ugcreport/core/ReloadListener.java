/*
 * Connects the reload action of a BlankRecyclerView's empty view to a UgcReportActivity. On a
 * reload request, it resets the activity for reloading and asks the activity's presenter to load
 * the report info again. A request that arrives while the activity's isLoading flag is true does
 * nothing. Two PatchProxy checks, one for this listener and one keyed to the activity, can take
 * over the request before any of that happens.
 */
package com.meituan.qcs.r.module.ugcreport.core;

import com.meituan.qcs.r.module.ugcreport.widgets.BlankRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ReloadListener implements BlankRecyclerView.EmptyViewListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UgcReportActivity activity;

    public static BlankRecyclerView.EmptyViewListener create(UgcReportActivity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, null, redirect, true, "5c60ed8b13e277f857e3e5437d8ef1cf", 4611686018427387904L) ? (BlankRecyclerView.EmptyViewListener) PatchProxy.accessDispatch(args, null, redirect, true, "5c60ed8b13e277f857e3e5437d8ef1cf") : new ReloadListener(activity);
    }

    public ReloadListener(UgcReportActivity ugcReportActivity) {
        this.activity = ugcReportActivity;
    }

    @Override // com.meituan.qcs.r.module.ugcreport.widgets.BlankRecyclerView.EmptyViewListener
    public final void onReload() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "df4a045515f4e439f96c8e2485a44f70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "df4a045515f4e439f96c8e2485a44f70");
            return;
        }
        UgcReportActivity ugcReportActivity = this.activity;
        Object[] activityArgs = new Object[0];
        ChangeQuickRedirect activityRedirect = UgcReportActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(activityArgs, ugcReportActivity, activityRedirect, false, "a1f044c9262ffb9663732d701a07f94d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(activityArgs, ugcReportActivity, activityRedirect, false, "a1f044c9262ffb9663732d701a07f94d");
        } else if (!ugcReportActivity.isLoading) {
            ugcReportActivity.prepareReload();
            // Goes through the presenter. With ReportPresenterImpl, a retry made after the first
            // fetch has answered uses the shorter five-second timeout.
            ugcReportActivity.presenter.loadReportInfo();
        }
    }
}
