package com.meituan.qcs.r.module.detection;

import com.meituan.qcs.r.module.detection.model.DetectionData;
import com.meituan.qcs.r.module.toolkit.statics.StaticsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * The self-check page's statistics: page view on each start, page duration on leave, one click
 * per recheck and one event per shown result (abnormal or not, with the problems' action types).
 */
public class PageTracker extends com.meituan.qcs.r.module.toolkit.statics.PageTracker {
    private static final String CID = "c_qcs_detection";
    private static final String BID_RECHECK = "b_qcs_detection_recheck";
    private static final String BID_RESULT = "b_qcs_detection_result";

    @Override
    public String getPageCid() {
        return CID;
    }

    public void onRecheck() {
        StaticsReporter.reportClick(mPageInfoKey, BID_RECHECK, CID, null);
    }

    public void recordResult(DetectionData data) {
        Map<String, Object> params = new HashMap<>();
        params.put("abnormal", data.abnormal ? 1 : 0);
        params.put("items", com.meituan.qcs.r.module.detection.polling.DetectionPolling.items(data));
        StaticsReporter.reportEvent(mPageInfoKey, BID_RESULT, CID, params);
    }
}
