package com.meituan.qcs.r.onroad.api;

import android.content.Context;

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
}
