/*
 * Plans routes and reports on navigation. Planning comes in point and POI forms, with or without
 * waypoints, each with a plain callback or a fallback variant. Registered strategies shape the
 * results: a chooser, a filter and a name formatter. Route and navigation listeners are added and
 * removed in pairs. State queries cover simulation, rerouting, arrival, pause and guidance.
 */
package com.meituan.qcs.android.navi.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.callback.INavigationListener;
import com.meituan.qcs.android.navi.base.callback.RouteSearchCallback;
import com.meituan.qcs.android.navi.base.callback.RouteSearchFailCallback;
import com.meituan.qcs.android.navi.base.entry.GpsLocation2;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;
import com.meituan.qcs.android.navi.base.gpsprovider.LocationProvider;
import com.meituan.qcs.android.navi.base.strategy.chooser.RouteChooser;
import com.meituan.qcs.android.navi.base.strategy.filter.RouteFilter;

import java.util.List;

public interface Navigator {
    /**
     * Takes LatLng waypoints, while the multi-POI planners take PoiLatLng waypoints per call.
     */
    void setWaypoints(List<LatLng> locationList);

    void setRouteChooser(RouteChooser routeChooser);

    void setRouteFilter(RouteFilter routeFilter);

    void addRouteListener(RouteUpdateListener routeUpdateListener);

    void addNavigationListener(INavigationListener listener);

    void setLocationProvider(LocationProvider locationProvider);

    void setRouteFormatter(RouteTextFormatter routeTextFormatter);

    /**
     * The callback is nullable, so a route can be requested without waiting for the result.
     */
    void planRoute(@NonNull LatLng start, @NonNull LatLng end, @Nullable RouteSearchCallback callback);

    void planPoiRoute(@NonNull PoiLatLng start, @NonNull PoiLatLng end, @Nullable RouteSearchCallback callback);

    /**
     * The fallback variants take a RouteSearchFailCallback instead of a RouteSearchCallback.
     */
    void planRouteWithFallback(@NonNull LatLng start, @NonNull LatLng end, @Nullable RouteSearchFailCallback callback);

    void planPoiRouteWithFallback(@NonNull PoiLatLng start, @NonNull PoiLatLng end, @Nullable RouteSearchFailCallback callback);

    void planMultiPoiRoute(@NonNull PoiLatLng start, @Nullable List<PoiLatLng> wayPoints, @NonNull PoiLatLng end, @Nullable RouteSearchCallback callback);

    void planMultiPoiRouteWithFallback(@NonNull PoiLatLng start, @Nullable List<PoiLatLng> wayPoints, @NonNull PoiLatLng end, @Nullable RouteSearchFailCallback callback);

    /**
     * The parameter order here is points, end, waypoints, then start. This differs from
     * planMultiPoiRoute, which puts start first, so callers must match positions carefully.
     */
    void planRouteWithWaypoints(@Nullable List<GpsLocation2> points, @NonNull PoiLatLng end, @Nullable List<PoiLatLng> wayPoints, @NonNull PoiLatLng start, @Nullable RouteSearchCallback callback);

    void planRouteWithWaypointsFallback(@Nullable List<GpsLocation2> points, @NonNull PoiLatLng end, @Nullable List<PoiLatLng> waypoints, @NonNull PoiLatLng start, @Nullable RouteSearchFailCallback callback);

    void pause();

    void stop();

    /**
     * Never null by contract, so callers may use the scene config without a check.
     */
    @NonNull
    NaviSceneConfig getSceneConfig();

    void setMute(boolean isMuted);

    void setSimulateEnabled(boolean isSimulate);

    boolean isSimulating();

    boolean isRerouting();

    boolean isArrived();

    boolean isPaused();

    boolean isNavigating();

    boolean isGuiding();

    boolean isRouteValid();

    boolean isEmulating();

    /**
     * Null when there is no current route, so callers must check.
     */
    @Nullable
    NaviRouteInfo getCurrentRoute();

    void removeRouteListener(RouteUpdateListener routeUpdateListener);

    void removeNavigationListener(INavigationListener listener);

    /**
     * Both lookups take a route label string and return an int.
     */
    int countRoutes(String label);

    int findRouteIndex(String label);

    /** Tells the route listeners the current routes again. */
    void refresh();
}
