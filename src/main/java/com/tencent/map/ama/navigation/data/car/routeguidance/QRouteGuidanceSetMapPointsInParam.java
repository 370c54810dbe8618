package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * What a route handed to the engine is for (route_for_what), which route is selected, its remaining time/distance and routes not to use.
 */
public class QRouteGuidanceSetMapPointsInParam extends JceStruct {
    public int route_for_what;
    public String selected_route_id;
    public int remain_time;
    public int remain_distance;
    public ArrayList<String> vec_forbidden_route_id;
}
