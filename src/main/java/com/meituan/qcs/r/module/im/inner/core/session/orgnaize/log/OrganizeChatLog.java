/*
 * Writes organization chat log lines to two loggers. QcsLogger gets the tag with the "IMOrganize"
 * prefix joined directly in front of it. CarrierLogger gets the prefix and the tag as separate
 * arguments. logInfo and logError differ only in the QcsLogger call (log versus e); the
 * CarrierLogger call is identical in both.
 */
package com.meituan.qcs.r.module.im.inner.core.session.orgnaize.log;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OrganizeChatLog {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "IMOrganize";

    public static void logInfo(String tag, String msg) {
        Object[] objArr = {tag, msg};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d171742c327a48b9b903bb0d9bb8dbc2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d171742c327a48b9b903bb0d9bb8dbc2");
            return;
        }
        // No separator is added, so the tag "OrganizeChatICommonAdapter" is logged as
        // "IMOrganizeOrganizeChatICommonAdapter".
        QcsLogger.log("IMOrganize" + tag, msg);
        CarrierLogger.log("IMOrganize", tag, msg);
    }

    public static void logError(String tag, String msg) {
        Object[] objArr = {tag, msg};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b436c2d9911248813405d29365d3a467", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b436c2d9911248813405d29365d3a467");
            return;
        }
        // Only this call marks the line as an error. The CarrierLogger call below does not tell
        // error lines from info lines.
        QcsLogger.e("IMOrganize" + tag, msg);
        CarrierLogger.log("IMOrganize", tag, msg);
    }
}
