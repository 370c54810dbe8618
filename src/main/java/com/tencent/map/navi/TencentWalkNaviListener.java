package com.tencent.map.navi;

import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

/**
 * Walking/riding navigation events, plus the new routes after a recalculation.
 */
public interface TencentWalkNaviListener extends TencentNaviListener {
    void onRecalculateRouteSuccess(ArrayList<RouteData> routes);
}
