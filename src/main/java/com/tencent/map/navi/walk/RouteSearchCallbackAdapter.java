/*
 * Relays the outcome of a user-requested walk route search to the manager's
 * TencentRouteSearchCallback. The callback is read when the result arrives, so the result goes to
 * whichever callback the latest searchRoute call stored, and it is dropped when that callback is
 * null.
 */
package com.tencent.map.navi.walk;

import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.SearchListener;

import java.util.ArrayList;

public class RouteSearchCallbackAdapter implements SearchListener {
    final TencentWalkNaviManager manager;

    RouteSearchCallbackAdapter(TencentWalkNaviManager tencentWalkNaviManager) {
        this.manager = tencentWalkNaviManager;
    }

    @Override // com.tencent.map.search.SearchListener
    public void onSearchSuccess(ArrayList<RouteData> routes, byte[] naviData) {
        if (this.manager.routeSearchCallback != null) {
            this.manager.routeSearchCallback.onRouteSearchSuccess(routes);
        }
    }

    @Override // com.tencent.map.search.SearchListener
    public void onSearchFailure(int code, String message) {
        if (this.manager.routeSearchCallback != null) {
            this.manager.routeSearchCallback.onRouteSearchFailure(code, message);
        }
    }
}
