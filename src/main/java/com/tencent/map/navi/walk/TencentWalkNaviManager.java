/*
 * Runs walk navigation on top of the shared TencentNaviManager base: it plans routes between two
 * points, starts and stops real or simulated guidance, replans after the user leaves the route,
 * and turns engine guidance into NavigationData. searchRoute and recalculateRoute each keep one
 * AsyncTask in flight, and a new request cancels the older one. Both tasks convert results with
 * convertRoutes and report through a SearchListener: RouteSearchCallbackAdapter for the user's
 * callback and RecalculateListener for walk listeners. A successful replan also replaces
 * routeList, resets routeIndex and restarts navigation on the main thread.
 */
package com.tencent.map.navi.walk;

import navisdk.core.base.data.route.point.RoutePoint;
import navi.sdk.core.location.LocationSource;
import navi.sdk.core.util.NaviUtils;
import sdk.base.common.util.ResourceUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tencent.map.ama.data.route.RouteWrapper;
import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.engine.GuidanceInfo;
import com.tencent.map.engine.WalkNaviEngine;
import com.tencent.map.navi.TencentNaviManager;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.TencentWalkNaviListener;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.SearchListener;
import com.tencent.map.search.SearchParam;
import com.tencent.map.search.model.SearchRequest;
import com.tencent.map.search.client.SearchManager;
import com.tencent.navi.surport.logutil.TLog;

import java.util.ArrayList;

public class TencentWalkNaviManager extends TencentNaviManager {
    /**
     * Package-visible so that RouteSearchCallbackAdapter can read it when a search ends.
     */
    TencentRouteSearchCallback routeSearchCallback;
    /**
     * The replan task in flight, or null; it is cleared when the task finishes, or when it is
     * cancelled while still the current task.
     */
    private ReSearchTask reSearchTask;
    /**
     * Built by recalculateRoute on the calling thread and read by ReSearchTask on a worker thread.
     */
    private SearchParam searchParam;
    private SearchTask searchTask;
    /**
     * Endpoints of the latest searchRoute call, read by SearchTask in the background.
     */
    private NaviPoi mFrom = null;
    private NaviPoi mTo = null;
    private SearchListener searchListener = new RouteSearchCallbackAdapter(this);
    private SearchListener reSearchListener = new RecalculateListener(this);
    private SearchManager searchManager;

    // Returns null when the search failed; an empty list for result type 7
    private ArrayList<RouteWrapper> convertRoutes(SearchRequest searchRequest) {
        ArrayList<RouteWrapper> wrappers = null;
        if (searchRequest != null && searchRequest.errorCode == 0) {
            wrappers = new ArrayList<>();
            if (searchRequest.type != 7) {
                // Null entries are skipped, so a successful request can still yield an empty list,
                // which both tasks treat as failure.
                int size = searchRequest.routes.size();
                for (int i = 0; i < size; i++) {
                    RouteInfo routeInfo = searchRequest.routes.get(i);
                    if (routeInfo != null) {
                        wrappers.add(new RouteWrapper(routeInfo));
                    }
                }
            }
        }
        return wrappers;
    }

    /**
     * Replans from the current position after the user leaves the route: the blocking
     * reSearchRoute runs on a worker thread and the result is applied in onPostExecute on the main
     * thread.
     */
    class ReSearchTask extends AsyncTask<Void, Void, SearchRequest> {
        ReSearchTask() {
        }

        @Override // android.os.AsyncTask
        protected void onCancelled() {
            super.onCancelled();
            // The field is cleared only while it still points at this task, so cancelling an old
            // task after a new one was assigned does not drop the new one.
            if (TencentWalkNaviManager.this.reSearchTask == this) {
                TencentWalkNaviManager.this.reSearchTask = null;
            }
        }

        @Override // android.os.AsyncTask
        protected SearchRequest doInBackground(Void[] params) {
            return runSearch(params);
        }

        @Override // android.os.AsyncTask
        protected void onCancelled(SearchRequest searchRequest) {
            super.onCancelled(searchRequest);
            if (TencentWalkNaviManager.this.reSearchTask == this) {
                TencentWalkNaviManager.this.reSearchTask = null;
            }
        }

        protected SearchRequest runSearch(Void... params) {
            return TencentWalkNaviManager.this.searchManager.reSearchRoute(TencentWalkNaviManager.this.searchParam);
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(SearchRequest searchRequest) {
            super.onPostExecute(searchRequest);
            TencentWalkNaviManager.this.reSearchTask = null;
            ArrayList<RouteWrapper> wrappers = TencentWalkNaviManager.this.convertRoutes(searchRequest);
            // Success needs at least one route; for example, errorCode 0 with type 7 gives an
            // empty list and falls through to the failure branch with code 0.
            if (wrappers != null && wrappers.size() != 0) {
                // The new routes replace the old ones and the first is selected before navigation
                // restarts with the same strategy, so listeners hear of success only after
                // guidance runs on the new route.
                TencentWalkNaviManager.this.routeList = wrappers;
                TencentWalkNaviManager.this.routeIndex = 0;
                ArrayList<RouteData> routeDataList = NaviUtils.toRouteDataList(wrappers);
                TencentWalkNaviManager.this.restartNavigation(null, null, TencentWalkNaviManager.this.getStrategy(), 0, false);
                TLog.i("[navisdk_walk]", 1, "onReSearchSuccess");
                if (TencentWalkNaviManager.this.reSearchListener != null) {
                    TencentWalkNaviManager.this.reSearchListener.onSearchSuccess(routeDataList, searchRequest.data);
                    return;
                }
                return;
            }
            // A null request is reported as code -1 with an empty message.
            int code = searchRequest == null ? -1 : searchRequest.errorCode;
            String message = searchRequest == null ? "" : searchRequest.errorMessage;
            TLog.e("[navisdk_walk]", 1, "onSearchFailure：" + code + "," + message);
            if (TencentWalkNaviManager.this.reSearchListener != null) {
                // RecalculateListener ignores failures, so a failed replan leaves only the log
                // entry.
                TencentWalkNaviManager.this.reSearchListener.onSearchFailure(code, message);
            }
        }
    }

    /**
     * Plans routes between mFrom and mTo for searchRoute; unlike ReSearchTask, success only stores
     * routeList and neither resets routeIndex nor starts navigation.
     */
    class SearchTask extends AsyncTask<Void, Void, SearchRequest> {
        SearchTask() {
        }

        @Override // android.os.AsyncTask
        protected void onCancelled() {
            super.onCancelled();
            if (TencentWalkNaviManager.this.searchTask == this) {
                TencentWalkNaviManager.this.searchTask = null;
            }
        }

        @Override // android.os.AsyncTask
        protected SearchRequest doInBackground(Void[] params) {
            return runSearch(params);
        }

        @Override // android.os.AsyncTask
        protected void onCancelled(SearchRequest searchRequest) {
            super.onCancelled(searchRequest);
            if (TencentWalkNaviManager.this.searchTask == this) {
                TencentWalkNaviManager.this.searchTask = null;
            }
        }

        protected SearchRequest runSearch(Void... params) {
            return TencentWalkNaviManager.this.searchManager.searchRoute(TencentWalkNaviManager.this.mFrom, TencentWalkNaviManager.this.mTo, null, null);
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(SearchRequest searchRequest) {
            super.onPostExecute(searchRequest);
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so only the latest,
            // uncancelled request reaches this point.
            TencentWalkNaviManager.this.searchTask = null;
            ArrayList<RouteWrapper> wrappers = TencentWalkNaviManager.this.convertRoutes(searchRequest);
            // Failure covers a null request, a nonzero error code and an empty route list; for
            // example, a null request reports code -1 with an empty message.
            if (wrappers == null || wrappers.size() == 0 || searchRequest.errorCode != 0) {
                int code = searchRequest == null ? -1 : searchRequest.errorCode;
                String message = searchRequest == null ? "" : searchRequest.errorMessage;
                if (TencentWalkNaviManager.this.searchListener != null) {
                    TLog.e("Tag", 1, "onSearchFailure：" + code + "," + message);
                    TencentWalkNaviManager.this.searchListener.onSearchFailure(code, message);
                    return;
                }
                return;
            }
            TencentWalkNaviManager.this.routeList = wrappers;
            ArrayList<RouteData> routeDataList = NaviUtils.toRouteDataList(wrappers);
            TLog.i("[navisdk_walk]", 1, "onSearchSuccess");
            if (TencentWalkNaviManager.this.searchListener != null) {
                TencentWalkNaviManager.this.searchListener.onSearchSuccess(routeDataList, searchRequest.data);
            }
        }
    }

    @Override // com.tencent.map.navi.TencentNaviManager
    public boolean isWalkNavi() {
        return true;
    }

    public TencentWalkNaviManager(Context context) {
        super(context);
        // naviType is set to 2 here, and one SearchManager is created for the life of the manager
        // and used by both tasks.
        this.naviType = 2;
        this.searchManager = new SearchManager(context);
    }

    @Override // com.tencent.map.navi.TencentNaviManager
    public void createNaviEngine() {
        // The engine is started with the base configuration and then given this manager as its
        // callback.
        this.naviEngine = new WalkNaviEngine(this.mContext);
        this.naviEngine.startEngine(getEngineConfig());
        this.naviEngine.setCallback(this);
    }

    @Override // com.tencent.map.navi.TencentNaviManager
    public void onOffRoute() {
        TLog.d("[navisdk_walk]", 1, "onOffRoute");
        // Only state 1 triggers a replan; in any other state an off-route report is logged and
        // ignored.
        if (this.naviState != 1) {
            return;
        }
        super.onOffRoute();
        recalculateRoute(this.originalRoute, this.currentRoute);
    }

    public void addTencentNaviListener(TencentWalkNaviListener tencentWalkNaviListener) {
        super.addNaviListener(tencentWalkNaviListener);
    }

    public void removeTencentNaviListener(TencentWalkNaviListener tencentWalkNaviListener) {
        super.removeNaviListener(tencentWalkNaviListener);
    }

    public void searchRoute(NaviPoi from, NaviPoi to, TencentRouteSearchCallback tencentRouteSearchCallback) throws Exception {
        // Null endpoints throw NullPointerException before any field is changed.
        if (from == null || to == null) {
            TLog.e("[navisdk_walk]", 1, "search_walk_route_from_to_error!");
            throw new NullPointerException("The start point and end point cannot be null !");
        }
        // The callback is stored before the key check, so an invalid key is reported to it as
        // failure 2006 without starting a search.
        this.routeSearchCallback = tencentRouteSearchCallback;
        if (!NaviUtils.isKeyValid(this.mContext)) {
            TLog.e("[navisdk_walk]", 1, "isKeyValid is false");
            if (this.routeSearchCallback != null) {
                this.routeSearchCallback.onRouteSearchFailure(2006, "鉴权失败");
                return;
            }
            return;
        }
        this.mFrom = from;
        this.mTo = to;
        TLog.d("[navisdk_walk]", 1, new StringBuffer("searchRoute:").append(from.getLatitude() + "," + from.getLongitude() + "," + from.getPoiId() + ";").append(to.getLatitude() + "," + to.getLongitude() + "," + to.getPoiId() + ".").toString());
        // The previous task is cancelled, so only the latest request's result is delivered.
        if (this.searchTask != null) {
            this.searchTask.cancel(true);
        }
        this.searchTask = new SearchTask();
        this.searchTask.execute(new Void[0]);
    }

    public void startNavi(int strategy) throws Exception {
        // No endpoints are passed; the strategy and the boolean flag go to the base class, with
        // false here and true in startSimulateNavi.
        super.startNavigation(null, null, strategy, false);
    }

    public void startSimulateNavi(int strategy) throws Exception {
        super.startNavigation(null, null, strategy, true);
    }

    public void stopNavi() {
        super.stopNavigation();
    }

    public void stopSimulateNavi() {
        TLog.d("[navisdk_walk]", 1, "stop simulate navigation");
        super.stopNavigation();
    }

    public void updateGpsStatus(String extraSignal, int gpsType, String gpsFrom) {
        super.handleGpsStatus(extraSignal, gpsType, gpsFrom);
    }

    public void updateLocation(GpsLocation gpsLocation, int gpsType, String gpsFrom) {
        super.handleLocation(gpsLocation, gpsType, gpsFrom);
    }

    private void recalculateRoute(RouteInfo originalRoute, RouteInfo currentRoute) {
        TLog.d("[navisdk_walk]", 1, "recalculate route");
        // With a location provider, the freshest fix is fetched and the replan is abandoned if
        // there is none; without a provider, the previously stored latestLocation is used.
        LocationSource locationSource = this.locationProvider;
        if (locationSource != null) {
            this.latestLocation = locationSource.getLatestLocation();
            if (this.latestLocation == null) {
                TLog.e("[navisdk_walk]", 1, "recalculate route|can not get latest location!!!");
                return;
            }
        }
        if (currentRoute == null) {
            TLog.e("[navisdk_walk]", 1, "recalculate route|can not get current route!!!");
            return;
        }
        if (originalRoute == null) {
            TLog.e("[navisdk_walk]", 1, "recalculate route|can not get original route!!!");
            return;
        }
        // The destination comes from the current route; without one, nothing is searched.
        RoutePoint to = currentRoute.to;
        GpsLocation location = toGpsLocation(this.latestLocation);
        if (to == null) {
            return;
        }
        TLog.e("Tag", 1, "终点：" + to.uid + "," + to.name + ",起点：" + location.getLatitude() + "," + location.getLongitude());
        // A fresh SearchParam holds both route ids, the search type, the destination and the
        // current position for ReSearchTask to read.
        this.searchParam = new SearchParam();
        this.searchParam.originalRouteId = originalRoute.getRouteId();
        this.searchParam.currentRouteId = currentRoute.getRouteId();
        int searchType = getSearchType();
        SearchParam searchParam = this.searchParam;
        searchParam.searchType = searchType;
        searchParam.destination = to;
        searchParam.startLocation = location;
        // Any replan still running is cancelled before the new one starts.
        if (this.reSearchTask != null) {
            this.reSearchTask.cancel(true);
        }
        this.reSearchTask = new ReSearchTask();
        this.reSearchTask.execute(new Void[0]);
    }

    @Override // com.tencent.map.navi.TencentNaviManager
    public void onUpdateNavData(GuidanceInfo guidanceInfo) {
        super.onUpdateNavData(guidanceInfo);
        // In state 3 no view data is built, though the base class has already processed the
        // guidance.
        if (this.naviState == 3) {
            return;
        }
        NavigationData navigationData = new NavigationData();
        navigationData.setCurrentRoadName(guidanceInfo.getCurrentRoadName());
        navigationData.setNextRoadName(guidanceInfo.getNextRoadName());
        navigationData.setDistanceToNextRoad(guidanceInfo.getDistanceToNextRoad());
        navigationData.setLeftDistance(guidanceInfo.getLeftDistance());
        navigationData.setLeftTime(guidanceInfo.getLeftTime());
        navigationData.setCurrentSpeed(guidanceInfo.getCurrentSpeed());
        // The turn icon is looked up by a name derived from the turn direction and scaled by
        // iconScale. If loading throws, the data goes out without an icon; if only processing
        // throws, the unprocessed bitmap is used.
        String turnIconName = NaviUtils.getTurnIconName(guidanceInfo.getDirection());
        Bitmap bitmap = null;
        try {
            bitmap = ResourceUtils.getBitmap(this.mContext, turnIconName, this.iconScale);
            bitmap = NaviUtils.processTurnIcon(bitmap);
        } catch (Exception e) {
            TLog.e("[navisdk_walk]", 1, "manager onUpdateNavData turn bitmap:" + e.getMessage());
        }
        if (bitmap != null) {
            navigationData.setTurnIcon(bitmap);
        }
        // Data is dispatched only when a dispatcher and a current route exist, keyed by that
        // route's id.
        if (this.naviDataDispatcher != null && this.currentRoute != null) {
            this.naviDataDispatcher.dispatchNavigationData(this.currentRoute.getRouteId(), navigationData);
        }
    }
}
