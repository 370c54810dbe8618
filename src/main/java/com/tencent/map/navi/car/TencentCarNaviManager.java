/*
 * Drives a car navigation session. searchRoute fetches routes off the main thread and keeps them
 * as a CarRouteSet. startNavi hands that set to a fresh NavigationEngine, updateLocation feeds
 * fixes to the engine, and stopNavi releases it. Route refreshes are queued on mHandler, and
 * handleTimerMessage asks the route service for new routes for a given reason and adds them to
 * routeSet. routeSet, roadType and naviState are shared by these paths, so startNavi must run
 * before any location is forwarded.
 */
package com.tencent.map.navi.car;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.data.route.RouteWrapper;
import com.tencent.map.engine.LocationFix;
import com.tencent.map.engine.NavGuidanceListener;
import com.tencent.map.engine.NavigationEngine;
import com.tencent.map.navi.TencentNaviCallback;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.protocol.RerouteClickListener;
import com.tencent.map.navi.protocol.RoadTypeUpdateListener;
import com.tencent.map.search.RecalculateListener;
import com.tencent.map.search.RouteSearchListener;
import com.tencent.map.search.model.SearchRequest;
import com.tencent.map.search.service.RecalcRouteParams;
import com.tencent.map.search.service.RouteSearcher;
import com.tencent.navi.surport.logutil.TLog;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import navi.sdk.core.util.NaviUtils;

/**
 * Car navigation manager: route search (behind the map key check), the routes of the current
 * navigation guided by the car route engine (NavigationEngine), and route refreshes while
 * navigating. A refresh runs on timer message 9001 (every
 * 8 s), 9002 (the user changed the road type) or 9003 (the user asked for a new route); each
 * asks the route service again and reports through the recalculation listener.
 * naviState: 0 idle, 2 navigating, 3 stopped.
 */
public class TencentCarNaviManager {
    /**
     * Equal to 9000 plus the reason passed to changeNaviRoute (1 here); reasons 2 and 3 give the
     * next two constants.
     */
    public static final int MSG_TIMER_REFRESH = 9001;
    public static final int MSG_ROAD_TYPE = 9002;
    public static final int MSG_REROUTE = 9003;

    /**
     * The application context is used when there is one, so a long-lived manager does not keep an
     * Activity alive.
     */
    private final Context context;
    int naviState;
    final Handler mHandler;
    /**
     * Copy-on-write, so the list can be iterated while callbacks are added or removed without
     * ConcurrentModificationException.
     */
    final CopyOnWriteArrayList<TencentNaviCallback> naviCallbacks = new CopyOnWriteArrayList<>();
    /**
     * The road type the user chose, 0 until it is changed; it is sent with every search and
     * recalculation.
     */
    int roadType;
    TencentRouteSearchCallback routeSearchCallback;
    final RouteSearchListener routeSearchListener = new CarRouteSearchCallback(this);
    final RecalculateListener recalculateListener = new CarRecalculateCallback(this);
    final RerouteClickListener rerouteListener = new CarRerouteListener(this);
    final RoadTypeUpdateListener roadTypeListener = new CarRoadTypeListener(this);
    private final RouteSearcher routeSearcher;
    private CarRouteSet routeSet;
    private NavigationEngine engine;
    /**
     * Both hold the outcome of the latest handleRecalculateResult: 0 and false before the first
     * one.
     */
    private int lastRecalcReason;
    private boolean lastRecalcSucceeded;

    public TencentCarNaviManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Bound to the main looper, so refresh messages are handled on the UI thread whatever
        // thread queues them.
        this.mHandler = new CarNaviHandler(this, Looper.getMainLooper());
        this.routeSearcher = new RouteSearcher(this.context);
    }

    public void addNaviCallback(TencentNaviCallback callback) {
        if (callback != null) {
            // addIfAbsent drops a callback that is already registered; null is ignored by the
            // check above.
            naviCallbacks.addIfAbsent(callback);
        }
    }

    public void removeNaviCallback(TencentNaviCallback callback) {
        naviCallbacks.remove(callback);
    }

    /** Connects a navigation view's reroute button and road-type setting to this manager. */
    public void attachView(CarNaviView view) {
        view.setRerouteListener(rerouteListener);
        view.setRoadTypeListener(roadTypeListener);
    }

    public void searchRoute(NaviPoi from, NaviPoi to, TencentRouteSearchCallback callback) {
        // Checked before anything is stored, so a bad call leaves the previous callback and routes
        // untouched.
        if (from == null || to == null) {
            throw new NullPointerException("The start point and end point cannot be null !");
        }
        // Stored before the key check, so the callback is already set when a failure is reported
        // through routeSearchListener.
        routeSearchCallback = callback;
        if (!NaviUtils.isKeyValid(context)) {
            TLog.e("[CarNavigation]", 1, "isKeyValid is false");
            routeSearchListener.onSearchFailure(2006, "鉴权失败");
            return;
        }
        new AsyncTask<Void, Void, SearchRequest>() {
            @Override
            protected SearchRequest doInBackground(Void... v) {
                // Runs on a background thread and reads roadType at that moment, not when
                // searchRoute was called.
                return routeSearcher.searchCarRoute(from, to, roadType);
            }

            @Override
            protected void onPostExecute(SearchRequest r) {
                // A null result reports code -1 and an empty message; otherwise the service's own
                // code and message are used. In both cases routeSet keeps its old value.
                if (r == null || r.errorCode != 0 || r.routes == null || r.routes.isEmpty()) {
                    routeSearchListener.onSearchFailure(r == null ? -1 : r.errorCode, r == null ? "" : r.errorMessage);
                    return;
                }
                // The first returned route becomes the main route of the new set.
                routeSet = new CarRouteSet(r, r.routes.get(0).getRouteId());
                routeSearchListener.onSearchSuccess(toRouteData(r.routes), r.data);
            }
        }.execute();
    }

    private static ArrayList<RouteData> toRouteData(ArrayList<RouteInfo> routes) {
        ArrayList<RouteWrapper> w = new ArrayList<>();
        // Builds one RouteWrapper per route, in the same order, before the conversion.
        for (RouteInfo r : routes) {
            w.add(new RouteWrapper(r));
        }
        return NaviUtils.toRouteDataList(w);
    }

    public void startNavi(SearchRequest routes, String mainRouteId) {
        startNavi(routes, mainRouteId, null);
    }

    /**
     * Starts navigating the routes of a search on mainRouteId: the route engine guides along them
     * and reports to listener; route refreshes run every 8 s.
     */
    public void startNavi(SearchRequest routes, String mainRouteId, NavGuidanceListener listener) {
        // The new set replaces any previous one, and the old engine is released before a new one
        // starts, so only one engine is held at a time.
        routeSet = new CarRouteSet(routes, mainRouteId);
        if (engine != null) {
            engine.release();
        }
        java.io.File dir = new java.io.File(context.getFilesDir(), "navi_engine");
        // mkdirs does nothing when the folder already exists, so repeated starts reuse it.
        dir.mkdirs();
        engine = new NavigationEngine(context);
        engine.startEngine(dir.getAbsolutePath(), listener);
        engine.updateRoute(routeSet, 1);
        // Set only after the engine has the routes, so updateLocation forwards nothing earlier.
        naviState = 2;
        // Clears any pending refresh, so calling startNavi twice does not queue two timers.
        mHandler.removeMessages(MSG_TIMER_REFRESH);
        mHandler.sendEmptyMessageDelayed(MSG_TIMER_REFRESH, 8000);
    }

    /** A location fix for the route engine while navigating. */
    public void updateLocation(LocationFix fix) {
        // Fixes are dropped before startNavi, after stopNavi, and when fix is null.
        if (engine != null && naviState == 2 && fix != null) {
            engine.postLocation(fix);
        }
    }

    public void stopNavi() {
        // Set first so updateLocation stops forwarding; removing all three message types keeps a
        // queued refresh from running after the stop.
        naviState = 3;
        if (engine != null) {
            engine.release();
            engine = null;
        }
        mHandler.removeMessages(MSG_TIMER_REFRESH);
        mHandler.removeMessages(MSG_ROAD_TYPE);
        mHandler.removeMessages(MSG_REROUTE);
    }

    public CarRouteSet getRouteSet() {
        return routeSet;
    }

    /** reason 1 timer, 2 road type, 3 reroute. */
    void changeNaviRoute(int reason) {
        // Reason 1 gives 9001 (MSG_TIMER_REFRESH), 2 gives 9002 and 3 gives 9003. There is no
        // range check, so any other value yields another message code.
        mHandler.sendEmptyMessage(9000 + reason);
    }

    /** Asks the route service for new routes from the current one. */
    void handleTimerMessage(int reason) {
        RouteInfo current = routeSet == null ? null : routeSet.getCurrentRoute();
        // With no current route there is nothing to refresh, and no started, success or failure
        // event is reported.
        if (current == null) {
            return;
        }
        recalculateListener.onRecalculateStarted(reason);
        RecalcRouteParams params = new RecalcRouteParams();
        // The original and current ids are both the current route's id, and the destination is
        // that route's end point.
        params.originalRouteId = current.getRouteId();
        params.currentRouteId = current.getRouteId();
        params.recalcReason = reason;
        params.destination = current.to;
        params.setType(roadType);
        // The request runs synchronously on the calling thread.
        SearchRequest r = routeSearcher.recalculateRoute(params);
        // A failure leaves routeSet as it was; a null result maps to code -1 and an empty message.
        if (r == null || r.errorCode != 0 || r.routes == null || r.routes.isEmpty()) {
            recalculateListener.onRecalculateFailure(reason, r == null ? -1 : r.errorCode, r == null ? "" : r.errorMessage);
            return;
        }
        // The new routes are added to the set before listeners hear of success, so they can
        // already read them through getRouteSet.
        routeSet.addRoutes(r);
        recalculateListener.onRecalculateSuccess(reason, toRouteData(r.routes), r.data);
    }

    /** Records how the last recalculation ended; a failed one keeps the current route. */
    void handleRecalculateResult(int reason, boolean success) {
        lastRecalcReason = reason;
        lastRecalcSucceeded = success;
    }

    public int getLastRecalcReason() {
        return lastRecalcReason;
    }

    public boolean isLastRecalcSucceeded() {
        return lastRecalcSucceeded;
    }

    public int getNaviState() {
        return naviState;
    }
}
