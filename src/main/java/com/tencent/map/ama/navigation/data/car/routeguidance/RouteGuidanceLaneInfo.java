package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Lanes at the next junction: lane flags, arrows, properties, position and shape point index.
 */
public class RouteGuidanceLaneInfo extends JceStruct {
    public String flag;
    public String arrow;
    public String property;
    public RouteGuidanceMapPoint mapPoint;
    public int startIndex;
}
