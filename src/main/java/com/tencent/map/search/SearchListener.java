package com.tencent.map.search;

import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

/**
 * Result of a route search: the routes and the raw navigation data, or an error code and message.
 */
public interface SearchListener {
    void onSearchSuccess(ArrayList<RouteData> routes, byte[] naviData);

    void onSearchFailure(int errorCode, String errorMessage);
}
