package com.meituan.qcs.android.navi.base.strategy.filter;

import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;

import java.util.List;

/** Drops planned routes that must not be offered. */
public interface RouteFilter {
    List<NaviRouteInfo> filterRoutes(List<NaviRouteInfo> routes);
}
