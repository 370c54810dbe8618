/*
 * Answers the navigation SDK's route choice by returning index 0, the first planned route. When
 * constructed with chooseRoute true and a non-null channel, it first sends Dart the routes as
 * naviCallBack#onChooseRoute. Each route is converted with NaviBridge.toRouteJson, and the
 * non-null results are sent as one JSON array string.
 */
package com.meituan.qcsflutternavi.callback;

import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.strategy.chooser.RouteChooser;
import com.meituan.qcs.qcsfluttermap.MethodChannelProxy;
import com.meituan.qcsflutternavi.NaviBridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Follows the first (recommended) route; when the driver may choose, the planned routes also go to
 * Dart so it can offer them.
 */
public final class RouteChooseCallback implements RouteChooser {
    public MethodChannelProxy mapHandler;
    private final boolean chooseRoute;

    public RouteChooseCallback(MethodChannelProxy mapHandler, boolean chooseRoute) {
        this.mapHandler = mapHandler;
        this.chooseRoute = chooseRoute;
    }

    @Override
    public int chooseRoute(List<NaviRouteInfo> routes) {
        // A null route list or a null channel skips the Dart call but still returns 0. An empty
        // list sends the string "[]".
        if (chooseRoute && mapHandler != null && routes != null) {
            JSONArray array = new JSONArray();
            for (NaviRouteInfo route : routes) {
                JSONObject json = NaviBridge.toRouteJson(route);
                if (json != null) {
                    array.put(json);
                }
            }
            Map<String, Object> args = new HashMap<>(2);
            args.put("routes", array.toString());
            mapHandler.invokeMethod("naviCallBack#onChooseRoute", args);
        }
        return 0;
    }
}
