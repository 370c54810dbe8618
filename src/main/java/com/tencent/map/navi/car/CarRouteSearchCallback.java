/*
 * Passes route search success and failure on to the manager's routeSearchCallback. The field is
 * read on every event, so a callback set or cleared after construction takes effect, and events
 * are dropped while it is null.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.RouteSearchListener;

import java.util.ArrayList;

public class CarRouteSearchCallback implements RouteSearchListener {
    final TencentCarNaviManager manager;

    CarRouteSearchCallback(TencentCarNaviManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSearchSuccess(ArrayList<RouteData> routes, byte[] offlineData) {
        if (this.manager.routeSearchCallback != null) {
            this.manager.routeSearchCallback.onRouteSearchSuccess(routes);
        }
    }

    @Override
    public void onSearchFailure(int errorCode, String msg) {
        if (this.manager.routeSearchCallback != null) {
            this.manager.routeSearchCallback.onRouteSearchFailure(errorCode, msg);
        }
    }
}
