/*
 * Callback for a route search, told of its start, its successful routes or its error, and its
 * completion; only success and error must be overridden.
 */
package com.meituan.qcs.android.navi.base.callback;

import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;

import java.util.List;

/** The stages of a route search. */
public abstract class RouteSearchCallback {
    /**
     * Optional hook with an empty default body; override it only when the start of a search
     * matters.
     */
    public void onBeginToSearchRoute() {
    }

    public abstract void onSearchRouteSuccess(List<NaviRouteInfo> routes);

    public void onSearchRouteComplete() {
    }

    public abstract void onSearchRouteError(NaviError error);
}
