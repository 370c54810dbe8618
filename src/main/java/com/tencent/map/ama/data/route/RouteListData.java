package com.tencent.map.ama.data.route;

import java.util.ArrayList;

/**
 * Traffic updates for the routes being guided.
 */
public class RouteListData {
    public ArrayList<RouteTrafficUpdate> routes;
}
