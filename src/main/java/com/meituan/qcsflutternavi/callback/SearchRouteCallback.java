/*
 * Relays the route search lifecycle to Dart. The start, success and failure callbacks each first
 * record the search state in NaviOptionApplier. Success and failure then send a map holding the
 * current wall-clock time in ms, a code and a JSON string. Both go through send, which drops the
 * message when no channel was given.
 */
package com.meituan.qcsflutternavi.callback;

import com.meituan.qcs.android.navi.base.callback.RouteSearchCallback;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.qcsfluttermap.MethodChannelProxy;
import com.meituan.qcs.qcsfluttermap.NaviLog;
import com.meituan.qcsflutternavi.NaviBridge;
import com.meituan.qcsflutternavi.NaviOptionApplier;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Tells Dart how the route search of a navigation start ended. */
public final class SearchRouteCallback extends RouteSearchCallback {
    private final MethodChannelProxy channel;

    public SearchRouteCallback(MethodChannelProxy channel) {
        this.channel = channel;
    }

    @Override
    public void onBeginToSearchRoute() {
        // Only the searching flag is set here; Dart hears nothing until success or error arrives.
        NaviOptionApplier.setSearchingRoute(true);
    }

    @Override
    public void onSearchRouteSuccess(List<NaviRouteInfo> routes) {
        // Routes whose JSON conversion returns null are left out, so the array can be shorter than
        // the list. The code is 0 on every success.
        NaviOptionApplier.setSearchRouteSucceeded(true);
        JSONArray array = new JSONArray();
        for (NaviRouteInfo route : routes) {
            JSONObject json = NaviBridge.toRouteJson(route);
            if (json != null) {
                array.put(json);
            }
        }
        Map<String, Object> args = new HashMap<>(3);
        args.put("time", System.currentTimeMillis());
        args.put("code", 0);
        args.put("searchRouteSuccess", array.toString());
        send("naviCallBack#onSearchRouteSuccess", args);
    }

    @Override
    public void onSearchRouteError(NaviError error) {
        NaviOptionApplier.setSearchRouteError(error, false);
        NaviLog.log("[SearchRouteCallback] onSearchRouteError -> " + error);
        JSONObject json = NaviBridge.toErrorJson(error);
        Map<String, Object> args = new HashMap<>(3);
        args.put("time", System.currentTimeMillis());
        // A null error still reports a failure, with code -1 and "{}" as the payload.
        args.put("code", error == null ? -1 : error.errorCode);
        args.put("searchRouteFailed", json == null ? "{}" : json.toString());
        send("naviCallBack#onSearchRouteFailed", args);
    }

    private void send(String method, Map<String, Object> args) {
        if (channel != null) {
            channel.invokeMethod(method, args);
        }
    }
}
