package com.meituan.qcs.r.android.module.sos.ui;

import com.meituan.qcs.r.module.toolkit.statics.StaticsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * The SOS page's statistics: page view on each start, page duration on leave, one click event per
 * dialed number.
 */
public class PageTracker extends com.meituan.qcs.r.module.toolkit.statics.PageTracker {

    /** The SOS page's cid, the same one SosRouter names for the Flutter SOS page. */
    private static final String CID = "c_lu23i8he";
    private static final String BID_DIAL = "b_sos_dial";

    @Override
    public String getPageCid() {
        return CID;
    }

    public void recordDial(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        StaticsReporter.reportClick(mPageInfoKey, BID_DIAL, CID, params);
    }
}
