package com.tencent.map.ama.data.route;

import com.tencent.map.navi.beacon.GeoPoint;

/**
 * A via point on a route: its id, shape point index, position on the route and the position asked for.
 */
public class WayPoint {
    public String uid;
    public int pointIndex;
    public GeoPoint point;
    public GeoPoint originalPoint;
}
