/*
 * Drives ride navigation on top of the shared navigation manager. searchRoute stores the endpoints
 * and options and runs a background search. Its result becomes routeList and is reported through
 * RouteSearchForwarder to the caller's callback. When the engine reports leaving the route while
 * navigating, a background task recalculates from the latest location to the current destination,
 * replaces routeList and restarts navigation. Each kind of task has at most one live instance,
 * because the previous one is cancelled before a new one starts. Guidance updates are turned into
 * NavigationData with a turn icon and dispatched by route id.
 */
package com.tencent.map.navi.ride;

import navisdk.core.base.data.route.point.RoutePoint;
import navi.sdk.core.util.NaviUtils;
import sdk.base.common.util.ResourceUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.data.route.RouteWrapper;
import com.tencent.map.engine.AltNaviEngine;
import com.tencent.map.engine.GuidanceInfo;
import com.tencent.map.navi.TencentNaviManager;
import com.tencent.map.navi.TencentRideNaviListener;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.model.SearchRequest;
import com.tencent.map.search.service.RecalcRouteParams;
import com.tencent.map.search.service.RouteSearcher;
import com.tencent.navi.surport.logutil.TLog;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

/**
 * 骑行服务管理类，是骑行导航功能的入口。
 */
public class TencentRideNaviManager extends TencentNaviManager {
    /**
     * These options come from the latest searchRoute. They also set the engine flag and the
     * recalculation type.
     */
    private RideRouteSearchOptions routeOptions;
    /**
     * This holds the in-flight task or null. Each task clears the field on cancel only if the
     * field still points at it.
     */
    private RouteSearchTask routeSearchTask;
    private RecalculateTask recalcTask;
    private com.tencent.map.search.RouteSearchListener routeSearchListener = new RouteSearchForwarder(this);
    private com.tencent.map.search.RouteSearchListener recalcListener = new WalkRecalculateListener(this);
    private RouteSearcher routeSearcher;
    private NaviPoi mFrom;
    private NaviPoi mTo;
    /**
     * This is built by recalculateRoute just before the recalculation task starts, and it is read
     * on that task's worker thread.
     */
    private RecalcRouteParams recalcParams;
    /**
     * It is package-visible so RouteSearchForwarder can read it at callback time.
     */
    TencentRouteSearchCallback routeSearchCallback;

    public TencentRideNaviManager(Context context) {
        super(context);
        naviType = 3;
        routeSearcher = new RouteSearcher(context);
    }

    /**
     * Ride listeners are kept in the base listener list, which WalkRecalculateListener scans on a
     * successful reroute.
     */
    public void addTencentNaviListener(final TencentRideNaviListener tencentListener) {
        super.addNaviListener(tencentListener);
    }

    @Override
    public void createNaviEngine() {
        // Without search options the type stays 0, so the engine flag is true; only type 1 turns
        // it off.
        int type = 0;
        if (routeOptions != null) {
            type = routeOptions.getType();
        }
        naviEngine = new AltNaviEngine(mContext, type != 1);
        // The engine is started with the base config before this manager becomes its callback.
        naviEngine.startEngine(getEngineConfig());
        naviEngine.setCallback(this);
    }

    @Override
    public void onOffRoute() {
        TLog.d("[navisdk_ride]", 1, "onOffRoute");
        // An off-route event is acted on only when naviState is 1. In any other state it is logged
        // and dropped, without calling the base handler.
        if (naviState != 1) return;
        super.onOffRoute();
        recalculateRoute(originalRoute, currentRoute);
    }

    public void removeTencentNaviListener(final TencentRideNaviListener tencentListener) {
        super.removeNaviListener(tencentListener);
    }

    /**
     * 根据骑行路线搜索结果发起骑行导航
     *
     * @param strategy 单路线策略
     */
    public void startNavi(final int strategy) throws Exception {
        // Start and end are null. Per the doc comment, navigation uses the earlier ride search
        // result, so a successful searchRoute must come first. The last argument is false here and
        // true for simulation.
        super.startNavigation(null, null, strategy, false);
    }

    /**
     * 根据骑行路线搜索结果发起模拟导航
     *
     * @param strategy 单路线策略
     */
    public void startSimulateNavi(final int strategy) throws Exception {
        super.startNavigation(null, null, strategy, true);
    }

    public void stopNavi() {
        super.stopNavigation();
    }

    public void stopSimulateNavi() {
        TLog.d("[navisdk_ride]", 1, "stop simulate navigation");
        super.stopNavigation();
    }

    public void updateGpsStatus(String extraSignal, int gpsType, final String gpsFrom) {
        super.handleGpsStatus(extraSignal, gpsType, gpsFrom);
    }

    public void updateLocation(GpsLocation location, int gpsType, final String gpsFrom) {
        super.handleLocation(location, gpsType, gpsFrom);
    }

    /**
     * 骑行路线搜索
     *
     * @param options    路线搜索参数
     * @param routeCallback 路线搜索回调
     */
    public void searchRoute(NaviPoi start, NaviPoi end, RideRouteSearchOptions options, TencentRouteSearchCallback routeCallback) throws Exception {
        // Null endpoints throw before any field changes, so the previous options and callback are
        // kept.
        if (start == null || end == null) {
            TLog.e("[navisdk_ride]", 1, "search_ride_route_from_to_error!");
            throw new NullPointerException("The start point and end point cannot be null !");
        }
        // Options and callback are stored before the key check, so even a rejected search replaces
        // the earlier callback.
        routeOptions = options;
        routeSearchCallback = routeCallback;
        // With an invalid key, the failure is reported synchronously with code 2006 and no task
        // starts. mFrom and mTo then keep their old values.
        if (!NaviUtils.isKeyValid(mContext)) {
            if (routeSearchCallback != null) {
                TLog.e("[navisdk_ride]", 1, "isKeyValid is false");
                routeSearchCallback.onRouteSearchFailure(2006, "\u9274\u6743\u5931\u8d25");
            }
            return;
        }
        mFrom = start;
        mTo = end;
        TLog.i("[navisdk_ride]", 1, new StringBuffer("search_ride_route:")
                .append(start.getLatitude() + "," + start.getLongitude() + "," + start.getPoiId() + "" + ";")
                .append(end.getLatitude() + "," + end.getLongitude() + "," + end.getPoiId() + "" + ".").toString());
        // Cancelling the old task means only the newest search can report. AsyncTask sends a
        // cancelled task to onCancelled rather than onPostExecute.
        if (routeSearchTask != null) routeSearchTask.cancel(true);
        routeSearchTask = new RouteSearchTask();
        routeSearchTask.execute();
    }

    private void recalculateRoute(final RouteInfo orgRoute, final RouteInfo currentRoute) {
        TLog.d("[navisdk_ride]", 1, "recalculate route");
        // With a location provider, a null latest location aborts the reroute. Without a provider,
        // the latestLocation already held is used.
        if (locationProvider != null) {
            latestLocation = locationProvider.getLatestLocation();
            if (latestLocation == null) {
                TLog.e("[navisdk_ride]", 1, "recalculate route|can not get latest location!!!");
                return;
            }
        }
        if (currentRoute == null) {
            TLog.e("[navisdk_ride]", 1, "recalculate route|can not get current route!!!");
            return;
        }
        if (orgRoute == null) {
            TLog.e("[navisdk_ride]", 1, "recalculate route|can not get original route!!!");
            return;
        }
        // The current route's end point stays the destination, so the reroute keeps the same goal
        // and starts from the rider's position.
        RoutePoint petPoint = currentRoute.to;
        GpsLocation startPoint = toGpsLocation(latestLocation);

        if (petPoint == null) return;
        LatLng latLng = petPoint.point.toLatLng();
        TLog.i("[navisdk_ride]", 1, "终点：(" + petPoint.uid + "," + latLng.latitude + "," + latLng.longitude + "),," + "起点：" + startPoint.getLatitude() + "," + startPoint.getLongitude());

        // A fresh params object is made per reroute. The task reads this field when it runs, so a
        // newer reroute supersedes the one it cancels.
        recalcParams = new RecalcRouteParams();
        recalcParams.originalRouteId = orgRoute.getRouteId();
        recalcParams.currentRouteId = currentRoute.getRouteId();
        recalcParams.recalcReason = getRecalcReason();
        recalcParams.destination = petPoint;
        recalcParams.startLocation = startPoint;
        // The type is copied from the last search options so the reroute asks for the same kind of
        // route.
        if (routeOptions != null) recalcParams.setType(routeOptions.getType());
        if (recalcTask != null) recalcTask.cancel(true);
        recalcTask = new RecalculateTask();
        recalcTask.execute();
    }

    @Override
    public void onUpdateNavData(final GuidanceInfo navData) {
        super.onUpdateNavData(navData);
        // Base handling always runs first. When naviState is 3 or there is no current route, no
        // NavigationData is built.
        if (naviState == 3) return;
        if (currentRoute == null) return;
        NavigationData data = new NavigationData();
        data.setCurrentRoadName(navData.getCurrentRoadName());
        data.setNextRoadName(navData.getNextRoadName());
        data.setDistanceToNextRoad(navData.getDistanceToNextRoad());
        data.setLeftDistance(navData.getLeftDistance());
        data.setLeftTime(navData.getLeftTime());
        data.setCurrentSpeed(navData.getCurrentSpeed());
        // The direction code is mapped to an icon name, loaded at iconScale and post-processed.
        // Any exception is logged, and the data is then sent without a turn icon.
        int turnKey = navData.getDirection();
        Bitmap turnBitmap;
        String turnName = NaviUtils.getTurnIconName(turnKey);
        turnBitmap = null;
        try {
            turnBitmap = ResourceUtils.getBitmap(mContext, turnName, iconScale);
            turnBitmap = NaviUtils.processTurnIcon(turnBitmap);
        } catch (Exception e) {
            TLog.e("[navisdk_ride]", 1, "manager onUpdateNavData turn bitmap:" + e.getMessage());
        }
        if (turnBitmap != null) {
            data.setTurnIcon(turnBitmap);
        }

        if (naviDataDispatcher != null && currentRoute != null) {
            naviDataDispatcher.dispatchNavigationData(currentRoute.getRouteId(), data);
        }
    }

    /**
     * Runs routeSearcher.recalculateRoute on a worker thread and applies the result on the main
     * thread.
     */
    class RecalculateTask extends AsyncTask<Void, Void, SearchRequest> {
        @Override
        protected SearchRequest doInBackground(Void... params) {
            return routeSearcher.recalculateRoute(recalcParams);
        }

        @Override
        protected void onCancelled(SearchRequest result) {
            // Both cancel hooks clear recalcTask only if it still points at this task, so a
            // cancelled old task never wipes a newer one. The repeated check makes it harmless
            // when both hooks run.
            handleCancelled(result);
        }

        @Override
        protected void onPostExecute(SearchRequest result) {
            handlePostExecute(result);
        }

        protected void handleCancelled(SearchRequest result) {
            super.onCancelled(result);
            if (recalcTask == this) recalcTask = null;
        }

        protected void handlePostExecute(SearchRequest result) {
            super.onPostExecute(result);
            // A task that reaches onPostExecute was not cancelled, so clearing the field here does
            // not touch a newer task.
            recalcTask = null;
            // Results that arrive after navigation has stopped are discarded without notifying
            // anyone.
            if (!isNavigating()) {
                TLog.e("[navisdk_ride]", 1, "no navigation state!!!");
                return;
            }
            ArrayList<RouteWrapper> routes = toRouteList(result);
            if (routes == null || routes.size() == 0) {
                // A missing result is reported as code -1 with an empty message. A result with an
                // error code, or with no usable routes, reports its own code and message.
                int code = result == null ? -1 : result.errorCode;
                String message = result == null ? "" : result.errorMessage;
                TLog.e("[navisdk_ride]", 1, "onSearchFailure：" + code + "," + message);
                if (recalcListener != null) recalcListener.onSearchFailure(code, message);
                return;
            }
            // The new routes replace routeList and the first is selected before the restart, so
            // listeners hear of success only after navigation has restarted.
            routeList = routes;
            routeIndex = 0;
            ArrayList<RouteData> wrapList = NaviUtils.toRouteDataList(routes);
            // The restart keeps the current strategy and passes null endpoints, so it builds on
            // the routeList just set.
            restartNavigation(null, null, getStrategy(), 0, false);
            TLog.i("[navisdk_ride]", 1, "onSearchSuccess");

            if (recalcListener != null) {
                recalcListener.onSearchSuccess(wrapList, result.data);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (recalcTask == this) recalcTask = null;
        }
    }

    /**
     * Returns null for a missing or failed result, an empty list when type is 7, and otherwise a
     * wrapper for each non-null route. For example, routes [r1, null, r2] give two wrappers.
     * Because callers treat an empty list as failure, a type 7 result is reported as a failure
     * with code 0.
     */
    private ArrayList<RouteWrapper> toRouteList(SearchRequest result) {
        if ((result == null) || (result.errorCode != 0)) return null;
        ArrayList<RouteWrapper> routes = new ArrayList<>();
        if (result.type == 7) return routes;
        int size = result.routes.size();
        for (int i = 0; i < size; i++) {
            RouteInfo ri = result.routes.get(i);
            if (ri == null) continue;
            routes.add(new RouteWrapper(ri));
        }
        return routes;
    }

    class RouteSearchTask extends AsyncTask<Void, Void, SearchRequest> {
        @Override
        protected SearchRequest doInBackground(Void... params) {
            // mFrom, mTo and routeOptions are read on the worker thread. They were set on the
            // calling thread before execute.
            return routeSearcher.searchRideRoute(mFrom, mTo, null, routeOptions);
        }

        @Override
        protected void onCancelled(SearchRequest result) {
            handleCancelled(result);
        }

        @Override
        protected void onPostExecute(SearchRequest result) {
            handlePostExecute(result);
        }

        protected void handleCancelled(SearchRequest result) {
            super.onCancelled(result);
            if (routeSearchTask == this) routeSearchTask = null;
        }

        protected void handlePostExecute(SearchRequest result) {
            super.onPostExecute(result);
            routeSearchTask = null;
            ArrayList<RouteWrapper> routes = toRouteList(result);
            if (routes == null || routes.size() == 0) {
                int code = result == null ? -1 : result.errorCode;
                String message = result == null ? "" : result.errorMessage;
                TLog.e("[navisdk_ride]", 1, "onSearchFailure：" + code + "," + message);
                if (routeSearchListener != null)
                    routeSearchListener.onSearchFailure(code, message);
                return;
            }
            // Unlike a reroute, a search only replaces routeList; routeIndex and any running
            // navigation are left alone.
            routeList = routes;
            ArrayList<RouteData> routeDataList = NaviUtils.toRouteDataList(routes);
            if (routeSearchListener != null) {
                TLog.i("[navisdk_ride]", 1, "onSearchSuccess");
                routeSearchListener.onSearchSuccess(routeDataList, result.data);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (routeSearchTask == this) routeSearchTask = null;
        }
    }

    @Override
    public boolean isNonCarNavi() {
        // Reports this manager to the base class as non-car navigation.
        return true;
    }
}
