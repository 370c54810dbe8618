/*
 * Sends the work-setting page's statistics through one shared tracker. Its page cid identifies the
 * page to PageTracker and is reused for each click report.
 */
package com.meituan.qcs.r.module.worksetting.report;

import com.meituan.qcs.r.module.toolkit.statics.PageTracker;
import com.meituan.qcs.r.module.toolkit.statics.StaticsReporter;

/** Statistics of the work-setting page. */
public final class WorkSettingReporter extends PageTracker {

    private static final WorkSettingReporter INSTANCE = new WorkSettingReporter();

    private static final String CID = "c_qcs_work_setting";

    public static WorkSettingReporter getInstance() {
        return INSTANCE;
    }

    @Override
    public String getPageCid() {
        return CID;
    }

    public void reportListenOrderTypeClick() {
        // Uses the page key inherited from PageTracker and passes no extra values.
        StaticsReporter.reportClick(mPageInfoKey, "b_qcs_listen_order_type_mc", CID, null);
    }
}
