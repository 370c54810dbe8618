package com.tencent.map.ama.data.route;

import com.tencent.map.navi.route.diff.RoutePoint;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * One route of a route search: its id, its shape points, where the car stands on it
 * (pointIndex), its curves and the comparison points worked out against other routes.
 */
public class RouteInfo {
    public String routeId;
    public ArrayList<LatLng> points = new ArrayList<>();
    public int pointIndex;
    public ArrayList<RouteSegment2> curves;
    public LinkedList<RoutePoint> routePoints;

    public String getRouteId() {
        return routeId;
    }
}
