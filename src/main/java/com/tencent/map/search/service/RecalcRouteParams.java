package com.tencent.map.search.service;

import com.tencent.map.navi.data.GpsLocation;

import navisdk.core.base.data.route.point.RoutePoint;

/**
 * A riding route recalculation: the routes being left, why, where from and where to.
 */
public class RecalcRouteParams {
    public String originalRouteId;
    public String currentRouteId;
    public int recalcReason;
    public RoutePoint destination;
    public GpsLocation startLocation;
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
