/*
 * Parses the navigatorOptions argument into a RouteRequest and checks it. It then asks the view's
 * Navigator to plan a route through the start, via and end points. A SearchRouteListenerImpl bound
 * to the channel reports the outcome, and handleCall returns without waiting for it.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;
import com.meituan.qcs.qcsfluttermap.MethodChannelProxy;
import com.meituan.qcs.qcsfluttermap.NaviLog;
import com.meituan.qcsflutternavi.NaviBridge;
import com.meituan.qcsflutternavi.callback.SearchRouteListenerImpl;
import com.meituan.qcsflutternavi.info.RouteRequest;

import java.util.ArrayList;

import io.flutter.plugin.common.MethodCall;

/** "navi#searchRoute": plans routes for the request; the result goes to Dart through the channel. */
public final class SearchRouteController extends NaviMethodController {
    public MethodChannelProxy mapHandler;

    public SearchRouteController(NaviView naviView, MethodChannelProxy mapHandler) {
        super(naviView);
        this.mapHandler = mapHandler;
    }

    @Override
    public void handleCall(MethodCall call) {
        super.handleCall(call);
        RouteRequest request = NaviBridge.parseRouteRequest(call.argument("navigatorOptions"));
        // An unparsable request, or one whose endpoints fail the check, throws before the
        // navigator is touched. The delegate has already run by then.
        if (request == null || !request.hasValidEndpoints()) {
            throw new IllegalArgumentException("Route search options is invalid");
        }
        NaviLog.log("[SearchRouteController] " + request);
        Navigator navigator = naviView.getNavigator();
        // A null Navigator makes the call throw instead of searching.
        if (navigator == null) {
            throw new IllegalStateException("Not call NaviView onCreate method");
        }
        // Via points are passed as a new list, and null stays null.
        navigator.planMultiPoiRouteWithFallback(request.startPoint,
                request.viaPoints == null ? null : new ArrayList<PoiLatLng>(request.viaPoints),
                request.endPoint, new SearchRouteListenerImpl(mapHandler));
    }
}
