/*
 * Receives route changes, traffic updates and route names. Every argument is nullable, so each
 * handler must accept null.
 */
package com.meituan.qcs.android.navi.base;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.TrafficStatus;

import java.util.List;

public interface RouteUpdateListener {
    void onRoutesChanged(@Nullable List<NaviRouteInfo> naviRouteInfoList);

    void onRouteTrafficUpdated(@Nullable NaviRouteInfo naviRouteInfo, @Nullable List<TrafficStatus> trafficStatuses);

    void onRouteNamesUpdated(@Nullable List<String> routeNames);
}
