/*
 * Holds the navigation state for one Tencent car navigation manager. The state is the list of
 * planned routes, the current route, and the ready, paused and simulate flags. A route search
 * converts the manager's results, filters them, picks the current route, and then notifies route
 * listeners, navigation listeners and the caller's callback, in that order. The waypoint planning
 * methods also start the location provider, whose fixes go to the navigation listeners until stop.
 * Navigating, guiding and simulating are all derived from the manager's reported state. Listener
 * lists are copy-on-write, so listeners may add or remove themselves during a notification.
 */
package com.meituan.qcs.android.navi.tencent;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.android.map.AbstractMapView;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.MapNavigator;
import com.meituan.qcs.android.navi.base.NaviSceneConfig;
import com.meituan.qcs.android.navi.base.NaviView;
import com.meituan.qcs.android.navi.base.RouteTextFormatter;
import com.meituan.qcs.android.navi.base.RouteUpdateListener;
import com.meituan.qcs.android.navi.base.callback.INavigationListener;
import com.meituan.qcs.android.navi.base.callback.NavigatorStateListener;
import com.meituan.qcs.android.navi.base.callback.RouteSearchCallback;
import com.meituan.qcs.android.navi.base.callback.RouteSearchFailCallback;
import com.meituan.qcs.android.navi.base.entry.GpsLocation2;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;
import com.meituan.qcs.android.navi.base.gpsprovider.LocationProvider;
import com.meituan.qcs.android.navi.base.gpsprovider.LocationSource;
import com.meituan.qcs.android.navi.base.gpsprovider.NaviLocationListener;
import com.meituan.qcs.android.navi.base.strategy.chooser.RouteChooser;
import com.meituan.qcs.android.navi.base.strategy.filter.RouteFilter;
import com.meituan.qcs.android.navi.tencent.util.TencentNaviConverter;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.car.CarNaviView;
import com.tencent.map.navi.car.TencentCarNaviManager;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The navigator over the Tencent car navigation manager: plans routes between two points through
 * the manager's route search, keeps the planned routes (filtered, the chosen one current) and tells
 * the route, navigation and state listeners.
 */
final class TencentNavigator implements MapNavigator {
    private final TencentCarNaviManager manager;
    /**
     * Holds the mute setting that setMute writes.
     */
    private final TencentSceneConfig sceneConfig = new TencentSceneConfig();
    private final List<RouteUpdateListener> routeListeners = new CopyOnWriteArrayList<>();
    private final List<INavigationListener> naviListeners = new CopyOnWriteArrayList<>();
    private final List<NavigatorStateListener> stateListeners = new CopyOnWriteArrayList<>();
    /**
     * Views tracked by attachView, without duplicates. detachView only removes an entry from this
     * list and does not detach it from the manager.
     */
    private final List<NaviView> views = new CopyOnWriteArrayList<>();
    private AbstractMapView.Platform platform = AbstractMapView.Platform.NATIVE;
    private RouteChooser routeChooser;
    private RouteFilter routeFilter;
    private RouteTextFormatter routeFormatter;
    private LocationProvider locationProvider;
    private LocationSource locationSource;
    private List<LatLng> waypoints;
    /**
     * Never null. It starts empty and is replaced only by a non-empty search result, so refresh,
     * countRoutes and findRouteIndex can loop over it without a null check.
     */
    private List<NaviRouteInfo> routes = Collections.emptyList();
    private NaviRouteInfo currentRoute;
    private boolean ready;
    private boolean paused;
    private boolean simulate;
    private boolean autoPlay;

    TencentNavigator(TencentCarNaviManager manager) {
        this.manager = manager;
    }

    @Override
    public void setPlatform(AbstractMapView.Platform platform) {
        this.platform = platform;
    }

    @Override
    public AbstractMapView.Platform getPlatform() {
        return platform;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void init() {
        // Runs once. Listeners added after init never hear onNavigatorReady, so they should check
        // isReady.
        if (ready) {
            return;
        }
        ready = true;
        for (NavigatorStateListener l : stateListeners) {
            l.onNavigatorReady();
        }
    }

    @Override
    public void addNavigatorListener(NavigatorStateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    @Override
    public void removeNavigatorListener(NavigatorStateListener listener) {
        stateListeners.remove(listener);
    }

    @Override
    public void attachView(NaviView naviView) {
        if (naviView == null || views.contains(naviView)) {
            return;
        }
        views.add(naviView);
        View view = naviView.getView();
        // Only a CarNaviView can be bound to the manager. Other views are tracked but never
        // attached.
        if (view instanceof CarNaviView) {
            manager.attachView((CarNaviView) view);
        }
    }

    @Override
    public void detachView(NaviView naviView) {
        views.remove(naviView);
    }

    @Override
    public void setLocationSource(@Nullable LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
    }

    @Override
    public boolean checkLocation(NaviLocation naviLocation, int errorCode, String errMsg) {
        // A null fix, or one the converter rejects as invalid, is reported to every navigation
        // listener with the caller's code and message before false is returned.
        if (naviLocation != null && TencentNaviConverter.isValidLatLng(new LatLng(naviLocation.getLatitude(), naviLocation.getLongitude()))) {
            return true;
        }
        reportError(new NaviError(errorCode, errMsg));
        return false;
    }

    @Override
    public boolean checkRoute(String routeLabel, int errorCode, String errMsg) {
        // A label counts only if some planned route has exactly that name. A null label never
        // matches.
        if (findRouteIndex(routeLabel) >= 0) {
            return true;
        }
        reportError(new NaviError(errorCode, errMsg));
        return false;
    }

    private void reportError(NaviError error) {
        for (INavigationListener l : naviListeners) {
            l.onError(error);
        }
    }

    @Override
    public void setWaypoints(List<LatLng> locationList) {
        waypoints = locationList;
    }

    @Override
    public void setRouteChooser(RouteChooser routeChooser) {
        this.routeChooser = routeChooser;
    }

    @Override
    public void setRouteFilter(RouteFilter routeFilter) {
        this.routeFilter = routeFilter;
    }

    @Override
    public void addRouteListener(RouteUpdateListener listener) {
        if (listener != null && !routeListeners.contains(listener)) {
            routeListeners.add(listener);
        }
    }

    @Override
    public void removeRouteListener(RouteUpdateListener listener) {
        routeListeners.remove(listener);
    }

    @Override
    public void addNavigationListener(INavigationListener listener) {
        if (listener != null && !naviListeners.contains(listener)) {
            naviListeners.add(listener);
        }
    }

    @Override
    public void removeNavigationListener(INavigationListener listener) {
        naviListeners.remove(listener);
    }

    @Override
    public void setLocationProvider(LocationProvider locationProvider) {
        // The old provider is stopped and loses its listener before the swap. The new provider
        // does not start until a waypoint planning call.
        stopLocating();
        this.locationProvider = locationProvider;
    }

    /** The location provider's fixes while navigating go to the navigation listeners. */
    private final NaviLocationListener providerListener = new NaviLocationListener() {
        @Override
        public void onLocationChanged(NaviLocation location, int error, String reason) {
            // Null fixes are dropped. The error code and reason are ignored.
            if (location == null) {
                return;
            }
            for (INavigationListener l : naviListeners) {
                l.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, String description) {
        }
    };

    /** Navigation (or its simulation) starts by planning its route; the provider feeds it until stop(). */
    private void startLocating() {
        if (locationProvider != null) {
            // The listener is set before starting so that the first fix is not lost.
            locationProvider.setListener(providerListener);
            locationProvider.startLocating();
        }
    }

    private void stopLocating() {
        if (locationProvider != null) {
            locationProvider.stopLocating();
            // Clears the listener after stopping, so any late fix from this provider goes nowhere.
            locationProvider.setListener(null);
        }
    }

    @Override
    public void setRouteFormatter(RouteTextFormatter routeTextFormatter) {
        routeFormatter = routeTextFormatter;
    }

    /** One route search between the two points; either callback may be null. */
    private void search(LatLng start, LatLng end, final RouteSearchCallback callback, final RouteSearchFailCallback failCallback) {
        // Begin events are sent before the ends are converted. An unconvertible end therefore
        // still produces begin, then error, then complete.
        if (callback != null) {
            callback.onBeginToSearchRoute();
        }
        if (failCallback != null) {
            failCallback.onBeginToSearchRoute();
        }
        NaviPoi from = TencentNaviConverter.toNaviPoi(start);
        NaviPoi to = TencentNaviConverter.toNaviPoi(end);
        if (from == null || to == null) {
            onSearchFailed(new NaviError(-1, "start or end is null"), callback, failCallback);
            return;
        }
        // The shared fields routes and currentRoute are written only inside this success callback,
        // not when the search is started.
        manager.searchRoute(from, to, new TencentRouteSearchCallback() {
            @Override
            public void onRouteSearchSuccess(ArrayList<RouteData> found) {
                List<NaviRouteInfo> infos = TencentNaviConverter.toNaviRouteInfos(found);
                // The filter runs only on a non-null conversion result. If the filter returns null
                // or an empty list, the search fails with "no route", and the previous routes and
                // current route are kept.
                if (infos != null && routeFilter != null) {
                    infos = routeFilter.filterRoutes(infos);
                }
                if (infos == null || infos.isEmpty()) {
                    onSearchFailed(new NaviError(-1, "no route"), callback, failCallback);
                    return;
                }
                routes = infos;
                // Without a chooser the first route is taken. An index out of range also falls
                // back to 0: with 3 routes, a choice of 5 or -1 selects route 0.
                int chosen = routeChooser == null ? 0 : routeChooser.chooseRoute(infos);
                currentRoute = infos.get(chosen >= 0 && chosen < infos.size() ? chosen : 0);
                List<String> names = null;
                if (routeFormatter != null) {
                    names = routeFormatter.formatRouteNames(infos);
                }
                // Each route listener gets the routes and then the names. Names are sent only if a
                // formatter is set and returns non-null.
                for (RouteUpdateListener l : routeListeners) {
                    l.onRoutesChanged(infos);
                    if (names != null) {
                        l.onRouteNamesUpdated(names);
                    }
                }
                // Navigation listeners hear onRouteReady after all route listeners. The caller's
                // success and complete callbacks come last.
                for (INavigationListener l : naviListeners) {
                    l.onRouteReady();
                }
                if (callback != null) {
                    callback.onSearchRouteSuccess(infos);
                    callback.onSearchRouteComplete();
                }
                if (failCallback != null) {
                    failCallback.onSearchRouteSuccess(infos);
                    failCallback.onSearchRouteComplete();
                }
            }

            @Override
            public void onRouteSearchFailure(int errorCode, String errorMessage) {
                onSearchFailed(new NaviError(errorCode, errorMessage), callback, failCallback);
            }
        });
    }

    private void onSearchFailed(NaviError error, RouteSearchCallback callback, RouteSearchFailCallback failCallback) {
        // Listeners hear the error first. Then each non-null callback gets the error followed by
        // complete, matching the success path's order.
        reportError(error);
        if (callback != null) {
            callback.onSearchRouteError(error);
            callback.onSearchRouteComplete();
        }
        if (failCallback != null) {
            failCallback.onSearchRouteError(error);
            failCallback.onSearchRouteComplete();
        }
    }

    @Override
    public void planRoute(@NonNull LatLng start, @NonNull LatLng end, @Nullable RouteSearchCallback callback) {
        // The plan methods differ only in which callback slot they fill. Waypoint lists are not
        // passed to the search.
        search(start, end, callback, null);
    }

    @Override
    public void planPoiRoute(@NonNull PoiLatLng start, @NonNull PoiLatLng end, @Nullable RouteSearchCallback callback) {
        search(start, end, callback, null);
    }

    @Override
    public void planRouteWithFallback(@NonNull LatLng start, @NonNull LatLng end, @Nullable RouteSearchFailCallback callback) {
        search(start, end, null, callback);
    }

    @Override
    public void planPoiRouteWithFallback(@NonNull PoiLatLng start, @NonNull PoiLatLng end, @Nullable RouteSearchFailCallback callback) {
        search(start, end, null, callback);
    }

    /** The manager's route search goes from start to end; waypoints are not passed on. */
    @Override
    public void planMultiPoiRoute(@NonNull PoiLatLng start, @Nullable List<PoiLatLng> wayPoints, @NonNull PoiLatLng end, @Nullable RouteSearchCallback callback) {
        search(start, end, callback, null);
    }

    @Override
    public void planMultiPoiRouteWithFallback(@NonNull PoiLatLng start, @Nullable List<PoiLatLng> wayPoints, @NonNull PoiLatLng end, @Nullable RouteSearchFailCallback callback) {
        search(start, end, null, callback);
    }

    @Override
    public void planRouteWithWaypoints(@Nullable List<GpsLocation2> points, @NonNull PoiLatLng end, @Nullable List<PoiLatLng> wayPoints, @NonNull PoiLatLng start, @Nullable RouteSearchCallback callback) {
        // points and wayPoints are ignored. The provider starts before the search, so fixes flow
        // to listeners even if the search fails. Note that end comes before start in the parameter
        // list.
        startLocating();
        search(start, end, callback, null);
    }

    @Override
    public void planRouteWithWaypointsFallback(@Nullable List<GpsLocation2> points, @NonNull PoiLatLng end, @Nullable List<PoiLatLng> waypoints, @NonNull PoiLatLng start, @Nullable RouteSearchFailCallback callback) {
        startLocating();
        search(start, end, null, callback);
    }

    @Override
    public void pause() {
        // Only sets the flag; the manager is not paused. isGuiding and isPaused read this flag.
        paused = true;
    }

    @Override
    public void stop() {
        // Captured before stopNavi so the check reflects the state from before stopping.
        // onNaviStopped fires only if navigation was running.
        boolean wasNavigating = isNavigating();
        manager.stopNavi();
        stopLocating();
        // Cleared so a later navigation does not start out paused.
        paused = false;
        if (wasNavigating) {
            for (INavigationListener l : naviListeners) {
                l.onNaviStopped();
            }
        }
    }

    @NonNull
    @Override
    public NaviSceneConfig getSceneConfig() {
        return sceneConfig;
    }

    @Override
    public void setMute(boolean isMuted) {
        sceneConfig.setMuted(isMuted);
    }

    @Override
    public void setSimulateEnabled(boolean isSimulate) {
        simulate = isSimulate;
    }

    @Override
    public boolean isSimulating() {
        // True only when the flag is set and the manager reports navigating. isEmulating returns
        // the flag alone.
        return simulate && isNavigating();
    }

    @Override
    public boolean isRerouting() {
        return false;
    }

    @Override
    public boolean isArrived() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isNavigating() {
        // stop, isGuiding and isSimulating all depend on this one comparison with the manager's
        // state.
        return manager.getNaviState() == 2;
    }

    @Override
    public boolean isGuiding() {
        return isNavigating() && !paused;
    }

    @Override
    public boolean isRouteValid() {
        return currentRoute != null;
    }

    @Override
    public boolean isEmulating() {
        return simulate;
    }

    @Nullable
    @Override
    public NaviRouteInfo getCurrentRoute() {
        return currentRoute;
    }

    @Override
    public int countRoutes(String label) {
        int n = 0;
        for (NaviRouteInfo route : routes) {
            // A null label counts routes with a null name, unlike findRouteIndex. For routes named
            // A, null, A: countRoutes("A") is 2 and countRoutes(null) is 1.
            if (route != null && (label == null ? route.name == null : label.equals(route.name))) {
                n++;
            }
        }
        return n;
    }

    @Override
    public void refresh() {
        // A local copy, so a search that finishes mid-loop cannot swap the list being sent.
        // Nothing is sent when there are no routes, and route names are not re-sent.
        List<NaviRouteInfo> current = routes;
        if (current.isEmpty()) {
            return;
        }
        for (RouteUpdateListener l : routeListeners) {
            l.onRoutesChanged(current);
        }
    }

    @Override
    public int findRouteIndex(String label) {
        // Returns the first matching index, so a duplicate name later in the list is never found.
        for (int i = 0; i < routes.size(); i++) {
            NaviRouteInfo route = routes.get(i);
            if (route != null && label != null && label.equals(route.name)) {
                return i;
            }
        }
        return -1;
    }
}
