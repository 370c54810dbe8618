package com.tencent.map.ama.data.route;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * A traffic bubble to show on the route: where, how big, and the stretch (shape point indexes) it covers.
 */
public class TrafficBubble {
    public LatLng bubblePoint;
    public int commonSize;
    public int bubbleSize;
    public int gpsSegmentIndex;
    public int passtime;
    public int distance;
    public int coorStart;
    public int coorEnd;
}
