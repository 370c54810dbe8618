package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A traffic bubble on the route: where, how big, and the stretch it covers.
 */
public class RouteGuidanceBubble extends JceStruct {
    public RouteGuidanceMapPoint _trafficBubblePoint;
    public int _vecTrafficStatusPointsHebingCommonSize;
    public int _vecTrafficStatusPointsHebingBubbleSize;
    public int _GPSSegmenegIndex;
    public int _passtime;
    public int distance;
    public int _coorStart;
    public int _coorEnd;
}
