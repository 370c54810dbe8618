package com.tencent.map.search;

import com.tencent.map.navi.data.GpsLocation;

import navisdk.core.base.data.route.point.RoutePoint;

/**
 * A walking route re-search: the routes being left, the search type, where from and where to.
 */
public class SearchParam {
    public String originalRouteId;
    public String currentRouteId;
    public int searchType;
    public RoutePoint destination;
    public GpsLocation startLocation;
}
