package com.tencent.map.search.model;

import com.tencent.map.ama.data.route.RouteInfo;

import java.util.ArrayList;

/**
 * The routes one route search answered with.
 */
public class SearchRequest {
    public String searchId;
    public ArrayList<RouteInfo> routes;
}
