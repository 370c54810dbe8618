/*
 * This pairs one route id with the traffic stretches on that route.
 */
package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Traffic of one route.
 */
public class RouteGuidanceTrafficStatusWithRouteId extends JceStruct {
    public String route_id;
    /**
     * It stays null until assigned; each stretch's coorStart and coorEnd index this route's shape
     * points.
     */
    public ArrayList<RouteGuidanceTrafficStatus> vec_ts;
}
