package com.tencent.map.navi.data;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

/**
 * A route as the app sees it: id, length (m), time (min) and shape.
 */
public class RouteData {
    private String routeId;
    private int distance;
    private int time;
    private ArrayList<LatLng> points;

    public RouteData(RouteInfo route) {
        this.routeId = route.getRouteId();
        this.distance = route.distance;
        this.time = (route.time + 59) / 60;
        this.points = new ArrayList<>(route.points);
        if (route.trafficItems != null) {
            this.trafficItems = new ArrayList<>(route.trafficItems);
        }
    }

    public String getRouteId() { return routeId; }
    public int getDistance() { return distance; }
    public int getTime() { return time; }
    public ArrayList<LatLng> getRoutePoints() { return points; }

    private int limitInfo = -1;
    private ArrayList<TrafficItem> trafficItems = new ArrayList<>();

    /** Traffic restriction type on the route, -1 for none. */
    public int getLimitInfo() { return limitInfo; }

    /** The length as shown, e.g. "850米" or "12.5公里". */
    public String getDistanceInfo() { return navi.core.common.util.TextFormatter.formatDistance(distance, false); }

    public ArrayList<TrafficItem> getTrafficItems() { return trafficItems; }

    /** The traffic as (state, fromIndex, toIndex) triples. */
    public ArrayList<Integer> getTrafficIndexList() {
        ArrayList<Integer> out = new ArrayList<>();
        for (TrafficItem t : trafficItems) {
            out.add(t.getTraffic());
            out.add(t.getFromIndex());
            out.add(t.getToIndex());
        }
        return out;
    }
}
