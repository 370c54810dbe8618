/*
 * Passes search outcomes to the manager's route search callback. The callback is read at each
 * call, so it is the one set by the latest searchRoute. The navigation code bytes are not passed
 * on.
 */
package com.tencent.map.navi.ride;

import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

public class RouteSearchForwarder implements com.tencent.map.search.RouteSearchListener {
    final TencentRideNaviManager manager;

    RouteSearchForwarder(TencentRideNaviManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSearchSuccess(ArrayList<RouteData> routes, byte[] naviCode) {
        if (manager.routeSearchCallback != null) manager.routeSearchCallback.onRouteSearchSuccess(routes);
    }

    @Override
    public void onSearchFailure(int errorCode, String errorMessage) {
        if (manager.routeSearchCallback != null) manager.routeSearchCallback.onRouteSearchFailure(errorCode, errorMessage);
    }
}
