package com.tencent.map.ama.data.route;

import com.tencent.map.navi.data.TrafficItem;
import java.util.ArrayList;

/**
 * New traffic for one route: its time with traffic (s, -1 for none), traffic lights, and the traffic per stretch.
 */
public class RouteTrafficUpdate {
    public String routeID;
    public int trafficTime = -1;
    public int trafficLightNumber;
    public ArrayList<TrafficStatus2> trafficStatusList;
    public ArrayList<TrafficItem> traffic;
}
