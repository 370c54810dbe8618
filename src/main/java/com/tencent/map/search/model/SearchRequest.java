package com.tencent.map.search.model;

import com.tencent.map.ama.data.route.RouteInfo;

import java.util.ArrayList;

/**
 * The answer of one route search: its id, the routes, the result type (7 = no route needed),
 * the raw navigation data, and errorCode/errorMessage (0 on success).
 */
public class SearchRequest {
    public String searchId;
    public ArrayList<RouteInfo> routes;
    public int type;
    public byte[] data;
    public int errorCode;
    public String errorMessage;
}
