package com.meituan.qcs.r.neworder.report;

import com.meituan.qcs.logger.QcsLogger;

/**
 * Reports what became of each new order the routers and pages were given: the event name
 * ("grab" / "assign" / "grab_show"), the result ("rejected", "duplicate", ...) and the order id.
 */
public final class NewOrderReporter {
    private static final String TAG = "NewOrderReporter";

    private NewOrderReporter() {
    }

    public static void reportGrab(String result, String orderId) {
        report("grab", result, orderId);
    }

    public static void reportAssign(String result, String orderId) {
        report("assign", result, orderId);
    }

    public static void reportAssign(String result) {
        report("assign", result, "");
    }

    public static void reportGrabShow(String result) {
        report("grab_show", result, "");
    }

    private static void report(String event, String result, String orderId) {
        String line = event + ":" + result + ":" + (orderId == null ? "" : orderId);
        QcsLogger.info(TAG, line);
    }
}
