package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A point along the route: type (4 camera), sub type, speed limit, shape point index and position.
 */
public class RouteGuidanceAccessoryPoint extends JceStruct {
    public int type;
    public int subType;
    public int speed;
    public int segmentIndex;
    public RouteGuidanceMapPoint mapPoint;
}
