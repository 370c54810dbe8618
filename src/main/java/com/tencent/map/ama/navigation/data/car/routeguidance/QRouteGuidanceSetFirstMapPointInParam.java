package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The first location of a navigation.
 */
public class QRouteGuidanceSetFirstMapPointInParam extends JceStruct {
    public RouteGuidanceGPSPoint first_gps_point;
}
