package com.meituan.qcs.android.navi.base.strategy.chooser;

import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;

import java.util.List;

/** Picks the route to follow among the planned ones. */
public interface RouteChooser {
    /** The index of the chosen route in the list. */
    int chooseRoute(List<NaviRouteInfo> routes);
}
