/*
 * A route filter that removes null entries and routes taking a ferry from a search result.
 */
package com.meituan.qcsflutternavi.callback;

import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.strategy.filter.RouteFilter;

import java.util.ArrayList;
import java.util.List;

/** Drops routes that take a ferry, unless every route does. */
public final class FerryRouteFilter implements RouteFilter {
    @Override
    public List<NaviRouteInfo> filterRoutes(List<NaviRouteInfo> routes) {
        if (routes == null) {
            return null;
        }
        List<NaviRouteInfo> kept = new ArrayList<>();
        for (NaviRouteInfo route : routes) {
            if (route != null && !route.hasFerry) {
                kept.add(route);
            }
        }
        // When nothing survives, the original list is returned unchanged, nulls included, so three
        // ferry routes stay three rather than becoming none.
        return kept.isEmpty() ? routes : kept;
    }
}
