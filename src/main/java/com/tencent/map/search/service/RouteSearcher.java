package com.tencent.map.search.service;

import android.content.Context;

import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.ride.RideRouteSearchOptions;
import com.tencent.map.search.model.SearchRequest;

import navi.sdk.core.util.NaviUtils;

/**
 * Riding and driving route search against the map vendor's route service. The service only answers a
 * valid map key; with the key refused every request comes back as error 2006.
 */
public class RouteSearcher {
    private final Context context;

    public RouteSearcher(Context context) {
        this.context = context;
    }

    public SearchRequest searchRideRoute(NaviPoi from, NaviPoi to, Object wayPoints, RideRouteSearchOptions options) {
        return refusedUnlessKeyValid();
    }

    public SearchRequest searchCarRoute(NaviPoi from, NaviPoi to, int roadType) {
        return refusedUnlessKeyValid();
    }

    public SearchRequest recalculateRoute(RecalcRouteParams params) {
        return refusedUnlessKeyValid();
    }

    private SearchRequest refusedUnlessKeyValid() {
        SearchRequest r = new SearchRequest();
        r.routes = new java.util.ArrayList<>();
        if (!NaviUtils.isKeyValid(context)) {
            r.errorCode = 2006;
            r.errorMessage = "鉴权失败";
        }
        return r;
    }
}
