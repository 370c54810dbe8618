/*
 * Exposes a MapNavigator to callers as a Navigator, forwarding every Navigator method unchanged to
 * it, while keeping view attachment and platform choice package-private. The owning navigation
 * view attaches its NaviView through this session and detaches it when done, so outside code can
 * plan routes, listen for updates and query state but cannot rebind views. The session holds no
 * state of its own; every state query returns what the wrapped navigator reports. Route planning
 * comes in plain, POI and multi-POI forms, and each has a fallback variant that reports through
 * RouteSearchFailCallback instead of RouteSearchCallback.
 */
package com.meituan.qcs.android.navi;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.map.AbstractMapView;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.MapNavigator;
import com.meituan.qcs.android.navi.base.NaviSceneConfig;
import com.meituan.qcs.android.navi.base.NaviView;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.android.navi.base.RouteTextFormatter;
import com.meituan.qcs.android.navi.base.RouteUpdateListener;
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

/**
 * The navigator a navigation view hands out: the SDK's navigator, with the view attached to it
 * while the session lasts.
 */
final class NaviSession implements Navigator {
    private final MapNavigator navigator;

    NaviSession(@NonNull MapNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Package-private, so only this package can bind a view; pair it with detachNaviView on the
     * same view when the view goes away.
     */
    void attachNaviView(NaviView naviView) {
        navigator.attachView(naviView);
    }

    /**
     * Passes the same view that was attached so the navigator can unbind that particular view.
     */
    void detachNaviView(NaviView naviView) {
        navigator.detachView(naviView);
    }

    /**
     * Selects the map platform the navigator renders for; like attach and detach it is outside the
     * Navigator interface.
     */
    void setPlatform(AbstractMapView.Platform platform) {
        navigator.setPlatform(platform);
    }

    /**
     * Stores waypoints on the navigator; how they combine with the waypoint lists taken by the
     * planning methods is decided there.
     */
    @Override
    public void setWaypoints(List<LatLng> locationList) {
        navigator.setWaypoints(locationList);
    }

    @Override
    public void setRouteChooser(RouteChooser routeChooser) {
        navigator.setRouteChooser(routeChooser);
    }

    @Override
    public void setRouteFilter(RouteFilter routeFilter) {
        navigator.setRouteFilter(routeFilter);
    }

    @Override
    public void addRouteListener(RouteUpdateListener routeUpdateListener) {
        navigator.addRouteListener(routeUpdateListener);
    }

    @Override
    public void addNavigationListener(INavigationListener listener) {
        navigator.addNavigationListener(listener);
    }

    @Override
    public void setLocationProvider(LocationProvider locationProvider) {
        navigator.setLocationProvider(locationProvider);
    }

    @Override
    public void setRouteFormatter(RouteTextFormatter routeTextFormatter) {
        navigator.setRouteFormatter(routeTextFormatter);
    }

    @Override
    public void planRoute(LatLng start, LatLng end, RouteSearchCallback callback) {
        // Plans a route between two coordinates; results arrive through the callback's stages, not
        // as a return value.
        navigator.planRoute(start, end, callback);
    }

    @Override
    public void planPoiRoute(PoiLatLng start, PoiLatLng end, RouteSearchCallback callback) {
        // Same as planRoute but with POI endpoints, which carry more than a bare coordinate.
        navigator.planPoiRoute(start, end, callback);
    }

    @Override
    public void planRouteWithFallback(LatLng start, LatLng end, RouteSearchFailCallback callback) {
        // Fallback variant of planRoute; progress and failure come through
        // RouteSearchFailCallback.
        navigator.planRouteWithFallback(start, end, callback);
    }

    @Override
    public void planPoiRouteWithFallback(PoiLatLng start, PoiLatLng end, RouteSearchFailCallback callback) {
        navigator.planPoiRouteWithFallback(start, end, callback);
    }

    @Override
    public void planMultiPoiRoute(PoiLatLng start, List<PoiLatLng> wayPoints, PoiLatLng end, RouteSearchCallback callback) {
        // The waypoints list is forwarded in order between start and end.
        navigator.planMultiPoiRoute(start, wayPoints, end, callback);
    }

    @Override
    public void planMultiPoiRouteWithFallback(PoiLatLng start, List<PoiLatLng> wayPoints, PoiLatLng end, RouteSearchFailCallback callback) {
        navigator.planMultiPoiRouteWithFallback(start, wayPoints, end, callback);
    }

    @Override
    public void planRouteWithWaypoints(List<GpsLocation2> points, PoiLatLng end, List<PoiLatLng> wayPoints, PoiLatLng start, RouteSearchCallback callback) {
        // The parameter order is points, end, wayPoints, start, with start last, and it is
        // forwarded in that same order, so keep it aligned with MapNavigator when editing.
        navigator.planRouteWithWaypoints(points, end, wayPoints, start, callback);
    }

    @Override
    public void planRouteWithWaypointsFallback(List<GpsLocation2> points, PoiLatLng end, List<PoiLatLng> waypoints, PoiLatLng start, RouteSearchFailCallback callback) {
        // Same unusual order as planRouteWithWaypoints, with the fallback callback.
        navigator.planRouteWithWaypointsFallback(points, end, waypoints, start, callback);
    }

    @Override
    public void pause() {
        // pause and stop are forwarded directly; isPaused and isNavigating report whatever state
        // the navigator then holds.
        navigator.pause();
    }

    @Override
    public void stop() {
        navigator.stop();
    }

    @Override
    public NaviSceneConfig getSceneConfig() {
        return navigator.getSceneConfig();
    }

    @Override
    public void setMute(boolean isMuted) {
        navigator.setMute(isMuted);
    }

    @Override
    public void setSimulateEnabled(boolean isSimulate) {
        navigator.setSimulateEnabled(isSimulate);
    }

    /**
     * The is* queries are read live from the navigator each time and are never cached here.
     */
    @Override
    public boolean isSimulating() {
        return navigator.isSimulating();
    }

    @Override
    public boolean isRerouting() {
        return navigator.isRerouting();
    }

    @Override
    public boolean isArrived() {
        return navigator.isArrived();
    }

    @Override
    public boolean isPaused() {
        return navigator.isPaused();
    }

    @Override
    public boolean isNavigating() {
        return navigator.isNavigating();
    }

    @Override
    public boolean isGuiding() {
        return navigator.isGuiding();
    }

    @Override
    public boolean isRouteValid() {
        return navigator.isRouteValid();
    }

    @Override
    public boolean isEmulating() {
        return navigator.isEmulating();
    }

    @Override
    public NaviRouteInfo getCurrentRoute() {
        return navigator.getCurrentRoute();
    }

    /**
     * Removal is forwarded as-is; a listener that was never added is handled by the navigator.
     */
    @Override
    public void removeRouteListener(RouteUpdateListener routeUpdateListener) {
        navigator.removeRouteListener(routeUpdateListener);
    }

    @Override
    public void removeNavigationListener(INavigationListener listener) {
        navigator.removeNavigationListener(listener);
    }

    /**
     * Both label lookups are answered by the navigator, including any result for a label it does
     * not know.
     */
    @Override
    public int countRoutes(String label) {
        return navigator.countRoutes(label);
    }

    @Override
    public int findRouteIndex(String label) {
        return navigator.findRouteIndex(label);
    }

    @Override
    public void refresh() {
        // Asks the navigator to refresh; it takes no arguments and returns nothing.
        navigator.refresh();
    }
}
