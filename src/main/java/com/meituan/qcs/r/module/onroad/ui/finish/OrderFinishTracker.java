/*
 * Reports statistics of the trip-finished page under the cid c_order_finish. resetPageName
 * attaches the page and sends a page view. The report methods then send events and clicks keyed by
 * mPageInfoKey, and some of them carry the order id.
 */
package com.meituan.qcs.r.module.onroad.ui.finish;

import android.app.Activity;

import com.meituan.qcs.r.module.toolkit.statics.PageTracker;
import com.meituan.qcs.r.module.toolkit.statics.StaticsReporter;

import java.util.Collections;
import java.util.Map;

/**
 * Statistics of the trip-finished page: its page view and the clicks on its buttons, reported
 * between attach and detach.
 */
final class OrderFinishTracker extends PageTracker {
    private static final String CID = "c_order_finish";

    @Override
    public String getPageCid() {
        return CID;
    }

    /** Names the statistics page again each time the page shows. */
    @Override
    public void resetPageName(Activity activity) {
        // Attach comes before pageView, so the page view is counted under this activity's page
        // key.
        attach(activity);
        StaticsReporter.attach(mPageInfoKey);
        pageView();
    }

    /**
     * Builds the one-entry parameter map for order events. singletonMap is immutable, and a null
     * orderId is stored as the value.
     */
    private static Map<String, Object> order(String orderId) {
        return Collections.singletonMap("order_id", orderId);
    }

    void reportOrder(String orderId) {
        StaticsReporter.reportEvent(mPageInfoKey, "b_order_finish_evaluated", CID, order(orderId));
    }

    void reportPaymentReceived(String orderId) {
        StaticsReporter.reportEvent(mPageInfoKey, "b_order_finish_offline_paid", CID, order(orderId));
    }

    void reportWorkOffClick() {
        StaticsReporter.reportClick(mPageInfoKey, "b_order_finish_work_off", CID, null);
    }

    void reportContinueWorkClick(String orderId) {
        StaticsReporter.reportClick(mPageInfoKey, "b_order_finish_continue_work", CID, order(orderId));
    }

    void reportStartNextOrderClick() {
        StaticsReporter.reportClick(mPageInfoKey, "b_order_finish_start_next_order", CID, null);
    }
}
