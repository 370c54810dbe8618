/*
 * When run, opens a web page for a UgcReportActivity and then finishes that activity. The address
 * is the base URL from the activity's urlConfig with the activity's urlSuffix appended. If the web
 * view service or urlConfig is null, only a log line is written. Like the other runnables, it
 * passes two PatchProxy checks first, one for itself and one keyed to the activity.
 */
package com.meituan.qcs.r.module.ugcreport.core;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OpenWebPageRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UgcReportActivity activity;

    public static Runnable create(UgcReportActivity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, null, redirect, true, "172ad74fc2f28149b5f6006fbf276517", 4611686018427387904L) ? (Runnable) PatchProxy.accessDispatch(args, null, redirect, true, "172ad74fc2f28149b5f6006fbf276517") : new OpenWebPageRunnable(activity);
    }

    public OpenWebPageRunnable(UgcReportActivity ugcReportActivity) {
        this.activity = ugcReportActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b74605ab6c3c9aee0fce51987b179c87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b74605ab6c3c9aee0fce51987b179c87");
            return;
        }
        UgcReportActivity ugcReportActivity = this.activity;
        Object[] activityArgs = new Object[0];
        ChangeQuickRedirect activityRedirect = UgcReportActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(activityArgs, ugcReportActivity, activityRedirect, false, "9bfe4a7252098f49b48a2b42bd4c18bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(activityArgs, ugcReportActivity, activityRedirect, false, "9bfe4a7252098f49b48a2b42bd4c18bd");
            return;
        }
        // Both fields are checked because the address needs urlConfig and opening it needs the
        // service. If either is null, the open is skipped without an exception.
        if (ugcReportActivity.webViewActivityService == null || ugcReportActivity.urlConfig == null) {
            QcsLogger.log(UgcReportActivity.TAG, "WebViewActivityService is null.");
        } else {
            // Plain string concatenation: a base of "B/" and a suffix of "x" gives "B/x". Any
            // separator between them must already be part of one of the two strings.
            ugcReportActivity.webViewActivityService.openUrl(ugcReportActivity, ugcReportActivity.urlConfig.getBaseUrl() + ugcReportActivity.urlSuffix);
        }
        // Runs on both branches, so the activity closes even when no page could be opened.
        ugcReportActivity.finish();
    }
}
