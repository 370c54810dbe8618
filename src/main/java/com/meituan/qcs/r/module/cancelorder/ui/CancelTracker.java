/*
 * Reports the cancel screen's click statistics under CID, using the page key from PageTracker.
 * Both click events carry the same order type, id and liability parameters.
 */
package com.meituan.qcs.r.module.cancelorder.ui;

import com.meituan.qcs.r.module.toolkit.statics.PageTracker;
import com.meituan.qcs.r.module.toolkit.statics.StaticsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * The cancel screen's statistics: a page view on each start, one click event for the cancel
 * button (with the picked reason) and one for the cancel-rules link.
 */
final class CancelTracker extends PageTracker {
    private static final String CID = "c_qcs_cancel_order";
    private static final String BID_CANCEL = "b_qcs_cancel_order_confirm";
    private static final String BID_RULES = "b_qcs_cancel_order_rules";

    @Override
    public String getPageCid() {
        return CID;
    }

    public void trackCancelClick(int orderType, String orderId, boolean liable, String reason) {
        // The reason is added to the shared parameters for the cancel click only.
        Map<String, Object> params = params(orderType, orderId, liable);
        params.put("reason", reason);
        StaticsReporter.reportClick(mPageInfoKey, BID_CANCEL, CID, params);
    }

    public void trackRulesClick(int orderType, String orderId, boolean liable) {
        StaticsReporter.reportClick(mPageInfoKey, BID_RULES, CID, params(orderType, orderId, liable));
    }

    /**
     * Builds a new map on each call, so the reason added for one event never leaks into another.
     */
    private static Map<String, Object> params(int orderType, String orderId, boolean liable) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_type", orderType);
        params.put("order_id", orderId);
        // Liability is sent as a number: true gives "liable" 1 and false gives 0.
        params.put("liable", liable ? 1 : 0);
        return params;
    }
}
