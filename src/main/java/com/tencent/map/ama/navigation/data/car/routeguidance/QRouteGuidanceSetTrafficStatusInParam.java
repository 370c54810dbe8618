/*
 * This is the traffic-status input to the guidance engine, with one entry per route.
 */
package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Traffic of every route.
 */
public class QRouteGuidanceSetTrafficStatusInParam extends JceStruct {
    /**
     * It has no initializer, so it stays null until a caller assigns a list.
     */
    public ArrayList<RouteGuidanceTrafficStatusWithRouteId> vec_ts_with_route_id;
}
