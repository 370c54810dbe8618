/*
 * Turns each face-verification scene callback into one page-view report on the shared
 * CatReportClient. setSceneType first runs its own patch check. It then checks
 * CatReportClient.changeRedirect for a client-level redirect and only then calls getClient().pv
 * itself. The report is stamped with TrustedTimeManager time, and every numeric slot except code
 * is zero.
 */
package com.meituan.qcs.r.android.moduleconfig.face;

import android.util.Log;

import com.meituan.android.time.TrustedTimeManager;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.report.CatReportClient;
import com.meituan.qcs.r.module.face.yoda.YodaFaceSdkScenes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FaceCatReporter implements YodaFaceSdkScenes {
    public static ChangeQuickRedirect changeRedirect;

    @Override // com.meituan.qcs.r.module.face.yoda.YodaFaceSdkScenes
    public final void setSceneType(String command, int code) {
        Object[] args = {command, Integer.valueOf(code)};
        ChangeQuickRedirect redirect = changeRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d5ef489f44d8311c97e6d71510934730", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d5ef489f44d8311c97e6d71510934730");
            return;
        }
        CatReportClient catReportClient = CatReportClient.getInstance();
        // Time is read once, so a client-level patch and the pv call receive the same timestamp.
        long timestamp = TrustedTimeManager.currentTimeMillis();
        // Slots follow the pv call below: timestamp, command, two zeros, code, then three zeros. A
        // patch therefore sees exactly what the unpatched path would send.
        Object[] reportArgs = {new Long(timestamp), command, 0, 0, Integer.valueOf(code), 0, 0, 0};
        ChangeQuickRedirect reportRedirect = CatReportClient.changeRedirect;
        if (PatchProxy.isSupport(reportArgs, catReportClient, reportRedirect, false, "4d1836a5fdd0fca1590d58f7c33401ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(reportArgs, catReportClient, reportRedirect, false, "4d1836a5fdd0fca1590d58f7c33401ff");
            return;
        }
        try {
            catReportClient.getClient().pv(timestamp, command, 0, 0, code, 0, 0, 0);
        } catch (Throwable throwable) {
            QcsLogger.log("CatReportClient", Log.getStackTraceString(throwable));
        }
    }
}
