package com.tencent.map.ama.data.route;

/**
 * A searched route held by a navigation manager.
 */
public class RouteWrapper {
    public final RouteInfo route;

    public RouteWrapper(RouteInfo route) {
        this.route = route;
    }
}
