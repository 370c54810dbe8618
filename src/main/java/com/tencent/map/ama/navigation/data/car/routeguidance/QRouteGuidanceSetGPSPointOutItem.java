package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Guidance for one route after a location: matched point, next two events, parallel-road hint and three accuracy levels.
 */
public class QRouteGuidanceSetGPSPointOutItem extends JceStruct {
    public String route_id;
    public RouteGuidanceGPSPoint matched_point;
    public RouteGuidanceEventPoint next_event_point;
    public RouteGuidanceEventPoint next_next_event_point;
    public RouteGuidanceSegHint matched_seg_hint;
    public int first_acc;
    public int second_acc;
    public int third_acc;
}
