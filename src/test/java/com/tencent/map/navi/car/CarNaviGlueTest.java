/*
 * Checks how the car view lays out guidance tips, releases and restores the camera and forwards
 * settings, and how the car manager asks for new routes. Tip updates set the panel state: tall
 * with a current and a next tip, short with only a current tip, and 0 with none. The tip area is
 * detached from the view while the tall panel shows. Once attached to a view and navigating, the
 * manager asks the route service for routes on reroute clicks, on road type changes and on an 8 s
 * timer. Without a key each request fails with 2006, and no requests are reported after stopNavi.
 */
package com.tencent.map.navi.car;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceDistanceOfTipsType;
import com.tencent.map.navi.TencentNaviCallback;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.model.SearchRequest;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Car navigation view glue and the car manager's route refreshes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarNaviGlueTest {
    /**
     * Builds a type 2 tip with a name and a distance in metres.
     */
    private static RouteGuidanceDistanceOfTipsType tip(String name, int m) {
        RouteGuidanceDistanceOfTipsType t = new RouteGuidanceDistanceOfTipsType();
        t.type = 2; t.name = name; t.distance = m;
        return t;
    }

    /**
     * Runs main-looper tasks that fall due within ms by moving Robolectric's clock.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void tipsSetThePanelStateAndADragReleasesTheCamera() {
        CarNaviView v = new CarNaviView(RuntimeEnvironment.getApplication());
        final List<NaviMode> observed = new ArrayList<>();
        v.addNaviModeObserver(observed::add);
        v.getResetAreaView().updateTips(tip("Exit A", 900), tip("Exit B", 2000), null);
        // The tall and short states are checked only after the main looper runs. The cleared
        // state, checked below without idling, takes effect at once.
        idle(1);
        assertEquals(CarNaviView.PANEL_TALL, v.getPanelState());
        assertNull("tips area taken off while the tall panel shows", v.getResetAreaView().getParent());
        v.getResetAreaView().updateTips(tip("Exit A", 800), null, null);
        idle(1);
        assertEquals(CarNaviView.PANEL_SHORT, v.getPanelState());
        v.getResetAreaView().updateTips(null, null, null);
        assertEquals(0, v.getPanelState());
        assertSame("put back", v, v.getResetAreaView().getParent());

        v.onLocationChanged(new LatLng(39.9, 116.3), null);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Three 1 px moves, all stamped with the down time, still count as a drag.
        for (int i = 0; i < 3; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 1 + i, 1, 0));
        assertEquals(NaviMode.MODE_BOUNCE, v.getNaviMode());
        // After about 5 s the view returns to 3D car-up mode, with the last location as the camera
        // target.
        idle(5100);
        assertEquals(NaviMode.MODE_3DCAR_TOWARDS_UP, v.getNaviMode());
        // Observers see only changes: the release and the return.
        assertEquals(Arrays.asList(NaviMode.MODE_BOUNCE, NaviMode.MODE_3DCAR_TOWARDS_UP), observed);
        assertEquals(new LatLng(39.9, 116.3), v.getCameraTarget());

        v.getSettingView().getOnSettingListener().onDayNightModeChange(DayNightMode.NIGHT_MODE);
        assertEquals(DayNightMode.NIGHT_MODE, v.getDayNightMode());
        v.getSettingView().getOnSettingListener().onNaviModeChange(NaviMode.MODE_2DMAP_TOWARDS_NORTH);
        // A mode picked in settings reaches the observers too.
        assertEquals(Arrays.asList(NaviMode.MODE_BOUNCE, NaviMode.MODE_3DCAR_TOWARDS_UP, NaviMode.MODE_2DMAP_TOWARDS_NORTH), observed);
    }

    @Test
    public void rerouteAndRoadTypeAskTheRouteServiceWhichRefusesWithoutAKey() {
        TencentCarNaviManager m = new TencentCarNaviManager(RuntimeEnvironment.getApplication());
        CarNaviView v = new CarNaviView(RuntimeEnvironment.getApplication());
        m.attachView(v);
        final List<String> events = new ArrayList<>();
        m.addNaviCallback(new TencentNaviCallback() {
            public void onRecalculateRouteStarted(int reason) { events.add("start " + reason); }
            public void onRecalculateRouteSuccess(int reason, ArrayList<RouteData> routes) { events.add("ok " + reason); }
            public void onRecalculateRouteFailure(int reason, int code, String msg) { events.add("fail " + reason + " " + code); }
            public void onRecalculateRouteSuccessInFence(int result) { events.add("fence"); }
        });
        // Before startNavi, a reroute click produces no callbacks.
        v.getSettingView().getOnSettingListener().onRerouteClick();
        idle(1);
        assertTrue("not navigating: ignored", events.isEmpty());

        SearchRequest routes = new SearchRequest();
        RouteInfo r = new RouteInfo();
        r.routeId = "c1";
        routes.routes = new ArrayList<>(Arrays.asList(r));
        m.startNavi(routes, "c1");
        v.getSettingView().getOnSettingListener().onRerouteClick();
        v.getSettingView().getOnSettingListener().changeRoadType(1);
        idle(1);
        // The reroute click reports reason 3 and the road type change reports reason 2. Each one
        // is started and then fails with 2006 within the same idle.
        assertEquals(Arrays.asList("start 3", "fail 3 2006", "start 2", "fail 2 2006"), events);
        assertFalse(m.isLastRecalcSucceeded());
        idle(8000);
        idle(8000);
        // Each 8 s of clock time adds a reason-1 refresh, which also fails.
        assertEquals("timer refresh every 8 s", Arrays.asList("start 1", "fail 1 2006", "start 1", "fail 1 2006"), events.subList(4, 8));
        m.stopNavi();
        idle(20000);
        // Twenty seconds after stopNavi the count is still 8, so no further refreshes ran.
        assertEquals(8, events.size());
    }
}
