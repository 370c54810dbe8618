/*
 * Delivers successful reroute results to each registered navigation listener that implements
 * TencentWalkNaviListener. Other listeners get nothing, and failures are ignored.
 */
package com.tencent.map.navi.ride;

import com.tencent.map.navi.TencentNaviListener;
import com.tencent.map.navi.TencentWalkNaviListener;
import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

public class WalkRecalculateListener implements com.tencent.map.search.RouteSearchListener {
    final TencentRideNaviManager manager;

    WalkRecalculateListener(TencentRideNaviManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSearchSuccess(ArrayList<RouteData> routes, byte[] naviCode) {
        for (TencentNaviListener listener : manager.naviListeners) {
            // A ride listener that does not also implement the walk listener interface is skipped.
            if (listener instanceof TencentWalkNaviListener) {
                ((TencentWalkNaviListener) listener).onRecalculateRouteSuccess(routes);
            }
        }
    }

    @Override
    public void onSearchFailure(int errorCode, String errorMessage) {
    }
}
