/*
 * Receives the stages of a route recalculation, each with its reason code, plus a separate
 * in-fence result code.
 */
package com.tencent.map.navi;

import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

/**
 * Car navigation route recalculation events.
 */
public interface TencentNaviCallback {
    void onRecalculateRouteStarted(int reason);

    void onRecalculateRouteSuccess(int reason, ArrayList<RouteData> routes);

    void onRecalculateRouteFailure(int reason, int errorCode, String errorMessage);

    void onRecalculateRouteSuccessInFence(int result);
}
