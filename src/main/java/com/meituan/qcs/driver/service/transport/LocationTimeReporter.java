/*
 * Forwards a location delay to CarrierLogger as a JSON payload with the ongoing order id, the
 * driver id and two clock readings, but only when the delay is outside the normal range.
 */
package com.meituan.qcs.driver.service.transport;

import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报时间差信息
 */
public final class LocationTimeReporter {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Only delays of 100000 ms or more, or of 0 or less, are reported: 3000 is dropped, while
     * 150000 or -200 is sent. A JSONException leaves payload null, and then nothing is sent.
     */
    public static void report(long interval) {
        Object[] objArr = {new Long(interval)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6d0ea47766f04fcb94d1142102baed8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6d0ea47766f04fcb94d1142102baed8e");
        } else if (interval >= 100000 || interval <= 0) {
            String payload = null;
            try {
                JSONObject payloadJson = new JSONObject();
                payloadJson.put("interval", interval);
                payloadJson.put("system", System.currentTimeMillis());
                payloadJson.put("orderId", GoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING));
                payloadJson.put("userId", DriverManager.getInstance().getDriver().getDriverId());
                payloadJson.put("sntp", TimeProvider.now());
                payload = payloadJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (payload != null) {
                CarrierLogger.report("driver_location_time", "driver_location_time_info", payload);
            }
        }
    }
}
