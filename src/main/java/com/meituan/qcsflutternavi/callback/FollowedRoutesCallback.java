/*
 * Relays route updates from the navigation SDK to Dart over the method channel. Routes are
 * converted with NaviBridge.toRouteJson and sent as JSON text under a single argument key. They go
 * through send, which drops the call when there is no channel proxy.
 */
package com.meituan.qcsflutternavi.callback;

import com.meituan.qcs.android.navi.base.RouteUpdateListener;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.TrafficStatus;
import com.meituan.qcs.qcsfluttermap.MethodChannelProxy;
import com.meituan.qcsflutternavi.NaviBridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Tells Dart about the routes the navigation follows: new routes, their traffic and their names. */
public final class FollowedRoutesCallback implements RouteUpdateListener {
    public MethodChannelProxy mapHandler;

    public FollowedRoutesCallback(MethodChannelProxy mapHandler) {
        this.mapHandler = mapHandler;
    }

    @Override
    public void onRoutesChanged(List<NaviRouteInfo> routes) {
        if (routes == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (NaviRouteInfo route : routes) {
            // Routes that fail to convert are left out, so the array may be shorter than the list.
            JSONObject json = NaviBridge.toRouteJson(route);
            if (json != null) {
                array.put(json);
            }
        }
        send("naviCallBack#onRoutesChanged", "routes", array.toString());
    }

    @Override
    public void onRouteTrafficUpdated(NaviRouteInfo route, List<TrafficStatus> traffic) {
        if (route == null || traffic == null) {
            return;
        }
        // A fresh route holding only the name and the new traffic keeps the message small.
        // toRouteJson then writes empty points and restrictions, along with whatever time and
        // distance the new object starts with.
        NaviRouteInfo updated = new NaviRouteInfo();
        updated.name = route.name;
        updated.rcLims = traffic;
        JSONObject json = NaviBridge.toRouteJson(updated);
        // A failed conversion still sends an empty object, so Dart hears of the update.
        send("naviCallBack#onRouteTrafficUpdated", "route", json == null ? "{}" : json.toString());
    }

    @Override
    public void onRouteNamesUpdated(List<String> names) {
        if (names != null) {
            send("naviCallBack#onRouteNamesUpdated", "names", new JSONArray(names).toString());
        }
    }

    private void send(String method, String key, String value) {
        if (mapHandler == null) {
            return;
        }
        Map<String, Object> args = new HashMap<>(1);
        args.put(key, value);
        mapHandler.invokeMethod(method, args);
    }
}
