/*
 * Runs a walking or riding navigation over the routes of the last search. startNavigation picks a
 * clamped route index; restartNavigation releases any old engine, has the subclass create a new
 * one and starts it on that route with every route id. When simulating, a main-thread runnable
 * then feeds the engine points along the route once a second. App fixes from handleLocation are
 * always stored but reach the engine only in STATE_NAVIGATING. Guidance is reposted to the main
 * thread for onUpdateNavData, off-route and arrival go straight to every listener, and
 * stopNavigation releases the engine.
 */
package com.tencent.map.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.data.route.RouteWrapper;
import com.tencent.map.ama.navigation.data.TtsConverter;
import com.tencent.map.engine.EngineCallback;
import com.tencent.map.engine.EngineControl;
import com.tencent.map.engine.GuidanceInfo;
import com.tencent.map.engine.LocationFix;
import com.tencent.map.engine.NavAttachedPoint;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.NavigationData;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import navi.sdk.core.location.LocationSource;

/**
 * Base of the walking and riding navigation managers. It keeps the searched routes, creates the
 * route engine (createNaviEngine, per subclass), starts it on the chosen route, feeds it the
 * locations the app hands in and passes what the engine reports to the listeners.
 * naviState: 0 idle, 1 navigating, 2 simulating, 3 stopped.
 */
public abstract class TencentNaviManager implements EngineCallback {
    /**
     * Values of naviState; isNavigating counts both NAVIGATING and SIMULATING as active.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_NAVIGATING = 1;
    public static final int STATE_SIMULATING = 2;
    public static final int STATE_STOPPED = 3;
    /** Off route is the only reason this manager recalculates for. */
    public static final int RECALC_OFF_ROUTE = 1;

    protected final Context mContext;
    /** 2 walking, 3 riding. */
    protected int naviType;
    /**
     * Made anew by createNaviEngine on each restart and set to null by stopNavigation, so it is
     * null before the first start and after a stop.
     */
    protected EngineControl naviEngine;
    protected int naviState = STATE_IDLE;
    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified; each loop
     * walks a snapshot.
     */
    public final CopyOnWriteArrayList<TencentNaviListener> naviListeners = new CopyOnWriteArrayList<>();
    /**
     * Routes of the last search; startNavigation needs it non-empty, and routeIndex picks the one
     * to guide on.
     */
    protected ArrayList<RouteWrapper> routeList;
    protected int routeIndex;
    protected RouteInfo originalRoute;
    protected RouteInfo currentRoute;
    protected LocationSource locationProvider;
    protected LocationFix latestLocation;
    /** Scale turn icons for the screen density. */
    protected boolean iconScale = true;
    /**
     * The default dispatcher only stores the data; once setNaviDataDispatcher replaces it,
     * getLastNavigationData keeps returning what was stored before the swap.
     */
    protected NaviDataDispatcher naviDataDispatcher = (routeId, data) -> lastNavigationData = data;
    private NavigationData lastNavigationData;
    private int strategy;
    private int recalcReason;
    private String gpsSignal;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The queued simulation step, or null when no simulation runs.
     */
    private Runnable simulation;

    /** Hands guidance data, keyed by route id, to whoever shows it. */
    public interface NaviDataDispatcher {
        void dispatchNavigationData(String routeId, NavigationData data);
    }

    protected TencentNaviManager(Context context) {
        // Keeps the application context when there is one, so a passed Activity is not held for
        // the manager's lifetime.
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Creates naviEngine, starts it with getEngineConfig() and sets this as its callback. */
    public abstract void createNaviEngine();

    public boolean isWalkNavi() {
        return false;
    }

    public boolean isNonCarNavi() {
        return false;
    }

    public void setLocationSource(LocationSource source) {
        this.locationProvider = source;
    }

    public void setNaviDataDispatcher(NaviDataDispatcher dispatcher) {
        this.naviDataDispatcher = dispatcher;
    }

    /** The engine's data directory. */
    protected String getEngineConfig() {
        File dir = new File(mContext.getFilesDir(), "navi_engine");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    protected int getStrategy() {
        return strategy;
    }

    protected int getRecalcReason() {
        return recalcReason;
    }

    protected int getSearchType() {
        return naviType;
    }

    public boolean isNavigating() {
        return naviState == STATE_NAVIGATING || naviState == STATE_SIMULATING;
    }

    protected void addNaviListener(TencentNaviListener listener) {
        if (listener != null) {
            naviListeners.addIfAbsent(listener);
        }
    }

    protected void removeNaviListener(TencentNaviListener listener) {
        naviListeners.remove(listener);
    }

    /**
     * Starts guidance on route routeIndex of the last search. from/to are not used by walking and
     * riding (the searched route fixes them). Throws when there is no searched route.
     */
    protected void startNavigation(NaviPoi from, NaviPoi to, int strategy, boolean simulate) throws Exception {
        if (routeList == null || routeList.isEmpty()) {
            throw new IllegalStateException("no route to navigate, search a route first");
        }
        // Clamps routeIndex into the list: with three routes, 5 becomes 2 and -1 becomes 0.
        restartNavigation(from, to, strategy, Math.min(Math.max(routeIndex, 0), routeList.size() - 1), simulate);
        // Set only here, after the restart has filled currentRoute, so later calls to
        // restartNavigation leave it on the first route.
        originalRoute = currentRoute;
        for (TencentNaviListener l : naviListeners) {
            l.onStartNavi();
        }
    }

    /** (Re)starts the engine on route index of routeList. */
    protected void restartNavigation(NaviPoi from, NaviPoi to, int strategy, int index, boolean simulate) {
        // The old simulation is stopped before the new engine exists; otherwise a queued step
        // would feed it points of the old route.
        stopSimulation();
        if (naviEngine != null) {
            naviEngine.release();
        }
        this.strategy = strategy;
        routeIndex = index;
        // Callers must pass an index within a non-empty routeList; get throws otherwise.
        currentRoute = routeList.get(index).route;
        // Must assign naviEngine, because startRoute is called on it below.
        createNaviEngine();
        ArrayList<String> ids = new ArrayList<>();
        for (RouteWrapper w : routeList) {
            ids.add(w.route.getRouteId());
        }
        naviEngine.startRoute(null, ids, currentRoute, strategy);
        naviState = simulate ? STATE_SIMULATING : STATE_NAVIGATING;
        if (simulate) {
            startSimulation(currentRoute);
        }
    }

    protected void stopNavigation() {
        stopSimulation();
        // Read before naviState changes, so onStopNavi fires only when navigation or simulation
        // was running; a second stop stays silent.
        boolean was = isNavigating();
        naviState = STATE_STOPPED;
        if (naviEngine != null) {
            naviEngine.release();
            naviEngine = null;
        }
        if (was) {
            for (TencentNaviListener l : naviListeners) {
                l.onStopNavi();
            }
        }
    }

    /** Records the GPS signal state the app reports (extra signal text, type, source). */
    protected void handleGpsStatus(String extraSignal, int gpsType, String gpsFrom) {
        gpsSignal = extraSignal;
    }

    /** A real fix from the app: kept as the latest location and, while navigating, guided on. */
    protected void handleLocation(GpsLocation location, int gpsType, String gpsFrom) {
        if (location == null) {
            return;
        }
        LocationFix fix = new LocationFix();
        fix.setLatitude(location.getLatitude());
        fix.setLongitude(location.getLongitude());
        fix.setAltitude(location.getAltitude());
        fix.setAccuracy(location.getAccuracy());
        fix.setDirection(location.getDirection());
        fix.setVelocity(location.getVelocity());
        fix.setTime(location.getTime());
        fix.setSource(gpsType);
        fix.setProvider(gpsFrom);
        latestLocation = fix;
        // Only in NAVIGATING, not SIMULATING: during a simulation, app fixes are stored but the
        // engine hears only the simulated ones.
        if (naviState == STATE_NAVIGATING && naviEngine != null) {
            naviEngine.updateLocation(fix);
        }
    }

    /**
     * A null fix yields a GpsLocation left at its defaults rather than null.
     */
    protected GpsLocation toGpsLocation(LocationFix fix) {
        GpsLocation g = new GpsLocation();
        if (fix != null) {
            g.setLatitude(fix.getLatitude());
            g.setLongitude(fix.getLongitude());
            g.setAltitude(fix.getAltitude());
            g.setAccuracy(fix.getAccuracy());
            g.setDirection(fix.getDirection());
            g.setVelocity(fix.getVelocity());
            g.setTime(fix.getTime());
            g.setProvider(fix.getProvider());
        }
        return g;
    }

    /** The engine's guidance; subclasses turn it into NavigationData. */
    protected void onUpdateNavData(GuidanceInfo info) {
    }

    @Override
    public void onGuidanceUpdate(GuidanceInfo info) {
        // Posted to the main looper, so onUpdateNavData runs on the main thread whatever thread
        // the engine calls from, after this method has returned.
        mainHandler.post(() -> onUpdateNavData(info));
    }

    @Override
    public void onAttachedPointUpdate(NavAttachedPoint point, Object extra) {
    }

    @Override
    public void onOffRoute() {
        // Set before the listeners hear of it, so a listener calling getRecalcReason already sees
        // off-route; listeners run on the engine's calling thread, unlike guidance.
        recalcReason = RECALC_OFF_ROUTE;
        for (TencentNaviListener l : naviListeners) {
            l.onOffRoute();
        }
    }

    @Override
    public void onArrivedDestination() {
        for (TencentNaviListener l : naviListeners) {
            l.onArrivedDestination();
        }
    }

    @Override
    public boolean onVoiceBroadcast(TtsConverter tts) {
        return false;
    }

    public NavigationData getLastNavigationData() {
        return lastNavigationData;
    }

    /** Simulated navigation: one fix a second along the route at 5 m/s. */
    private void startSimulation(RouteInfo route) {
        // Each step advances by speed metres and reschedules itself a second later, so the fix
        // moves at 5 m/s: after three steps, travelled is 15.
        final double speed = 5.0;
        simulation = new Runnable() {
            // Starts at 0 in every simulation, because each start builds a new runnable.
            double travelled;

            @Override
            public void run() {
                LocationFix fix = pointAlong(route, travelled);
                // The simulation ends by not rescheduling once the route is used up (pointAlong
                // returns null) or the engine has been released.
                if (fix == null || naviEngine == null) {
                    return;
                }
                fix.setVelocity((float) speed);
                fix.setTime(System.currentTimeMillis());
                latestLocation = fix;
                naviEngine.updateLocation(fix);
                travelled += speed;
                mainHandler.postDelayed(this, 1000);
            }
        };
        mainHandler.post(simulation);
    }

    private void stopSimulation() {
        if (simulation != null) {
            mainHandler.removeCallbacks(simulation);
            simulation = null;
        }
    }

    private static LocationFix pointAlong(RouteInfo route, double meters) {
        if (route.points == null || route.points.size() < 2) {
            return null;
        }
        double left = meters;
        // Spends meters segment by segment: with segments of 10 and 20 m and meters 25, 15 is left
        // after the first, and the point lands at t = 0.75 on the second.
        for (int i = 0; i + 1 < route.points.size(); i++) {
            double d = navi.core.common.util.GeoUtils.distance(route.points.get(i), route.points.get(i + 1));
            if (left <= d) {
                // Guards the division: a zero-length segment reached with nothing left to travel
                // yields its start point.
                double t = d == 0 ? 0 : left / d;
                LocationFix f = new LocationFix();
                // Linear interpolation of latitude and longitude within the segment; the fix
                // carries no velocity or time, which the caller sets.
                f.setLatitude(route.points.get(i).latitude + t * (route.points.get(i + 1).latitude - route.points.get(i).latitude));
                f.setLongitude(route.points.get(i).longitude + t * (route.points.get(i + 1).longitude - route.points.get(i).longitude));
                return f;
            }
            left -= d;
        }
        // Past the route's total length there is no point, and the simulation then stops.
        return null;
    }
}
