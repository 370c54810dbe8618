/*
 * Contract for reaching an order's on-road, waybill-confirmation, detail and finish screens by
 * order id. Each screen can be started directly or returned as an Intent. startOnRoad has
 * overloads that add state data and then an isFront flag.
 */
package com.meituan.qcs.r.onroad.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the on-road screens of an order.
 */
public interface IOnRoadRouter {
    void startOnRoad(Context context, String orderId);

    void startOnRoad(Context context, String orderId, String stateData);

    void startOnRoad(Context context, String orderId, String stateData, boolean isFront);

    void startConfirmWaybill(Context context, String orderId);

    void startOrderDetail(Context context, String orderId);

    void startOrderFinish(Context context, String orderId);

    Intent getOnRoadIntent(Context context, String orderId);

    Intent getConfirmWaybillIntent(Context context, String orderId);

    Intent getOrderDetailIntent(Context context, String orderId);

    Intent getOrderFinishIntent(Context context, String orderId);
}
