/*
 * Checks the walking and riding managers without a route service key, then drives walking
 * navigation from a stored route. When both points are given, each search is answered through the
 * callback with failure 2006 before searchRoute returns. A null point throws instead. Starting
 * navigation needs a route in the manager's route list, and the second test sets that list
 * directly instead of searching. Guidance from a fix arrives asynchronously, so the latest
 * navigation data is polled while the main looper idles.
 */
package com.tencent.map.navi;

import android.app.Application;
import android.os.Looper;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.data.route.RouteWrapper;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.data.RouteSegment;
import com.tencent.map.navi.ride.RideRouteSearchOptions;
import com.tencent.map.navi.ride.TencentRideNaviManager;
import com.tencent.map.navi.walk.TencentWalkNaviManager;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Walking and riding navigation managers: the key check, argument checks and guidance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NaviManagerTest {
    /**
     * Records each search answer as text so that both outcomes can be compared as plain lists.
     */
    static final class Answer implements TencentRouteSearchCallback {
        final List<String> got = new ArrayList<>();
        public void onRouteSearchSuccess(ArrayList<RouteData> routes) { got.add("ok " + routes.size()); }
        public void onRouteSearchFailure(int code, String msg) { got.add(code + " " + msg); }
    }

    @Test
    public void searchesAreRefusedWithoutAValidKeyAndNeedBothPoints() throws Exception {
        TencentWalkNaviManager walk = new TencentWalkNaviManager(RuntimeEnvironment.getApplication());
        TencentRideNaviManager ride = new TencentRideNaviManager(RuntimeEnvironment.getApplication());
        NaviPoi a = new NaviPoi(39.9, 116.3, "p1");
        NaviPoi b = new NaviPoi(39.91, 116.31);
        Answer wa = new Answer();
        // Both answers are checked straight after the calls, so each failure must already have
        // been recorded by then.
        walk.searchRoute(a, b, wa);
        Answer ra = new Answer();
        ride.searchRoute(a, b, new RideRouteSearchOptions(1), ra);
        assertEquals(Arrays.asList("2006 鉴权失败"), wa.got);
        assertEquals(Arrays.asList("2006 鉴权失败"), ra.got);
        try {
            // A null start point throws rather than reaching the callback.
            walk.searchRoute(null, b, wa);
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            // A null end point, here with null options as well, throws.
            ride.searchRoute(a, null, null, ra);
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            // With no searched route, index 0 is refused with IllegalStateException.
            walk.startNavi(0);
            fail("no searched route");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void walkingNavigationTurnsLocationsIntoNavigationData() throws Exception {
        TencentWalkNaviManager walk = new TencentWalkNaviManager(RuntimeEnvironment.getApplication());
        RouteInfo r = new RouteInfo();
        r.routeId = "w1";
        r.points = new ArrayList<>(Arrays.asList(new LatLng(39.0, 116.0), new LatLng(39.0 + 100 / 111320.0, 116.0),
                new LatLng(39.0 + 200 / 111320.0, 116.0)));
        r.distance = 200;
        r.time = 160;
        RouteSegment s1 = new RouteSegment();
        s1.roadName = "First Rd"; s1.distance = 100; s1.setExitAction("右转"); s1.setEndNum(1);
        RouteSegment s2 = new RouteSegment();
        s2.roadName = "Second Rd"; s2.distance = 100; s2.setExitAction("直行"); s2.setEndNum(2);
        r.segments = new ArrayList<>(Arrays.asList(s1, s2));
        // Setting routeList directly gives startNavi(0) a route without a search.
        walk.routeList = new ArrayList<>(Arrays.asList(new RouteWrapper(r)));
        final List<String> events = new ArrayList<>();
        walk.addTencentNaviListener(new TencentWalkNaviListener() {
            public void onRecalculateRouteSuccess(ArrayList<RouteData> routes) { events.add("recalc"); }
            public void onStartNavi() { events.add("start"); }
            public void onStopNavi() { events.add("stop"); }
            public void onOffRoute() { events.add("off"); }
            public void onArrivedDestination() { events.add("arrived"); }
        });
        walk.startNavi(0);
        GpsLocation g = new GpsLocation();
        // The fix is 30 m along the route with no sideways offset. That leaves 70 m on First Rd
        // and 170 of the 200 m overall.
        g.setLatitude(39.0 + 30 / 111320.0);
        g.setLongitude(116.0);
        g.setVelocity(1.5f);
        walk.updateLocation(g, 1, "gps");
        NavigationData data = null;
        // Polls for up to about 2 s, idling the main looper so that posted updates get delivered.
        for (int i = 0; i < 200 && (data = walk.getLastNavigationData()) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(data);
        assertEquals("First Rd", data.getCurrentRoadName());
        assertEquals("Second Rd", data.getNextRoadName());
        assertEquals(70, data.getDistanceToNextRoad(), 1);
        assertEquals(170, data.getLeftDistance(), 1);
        assertNotNull("turn icon for a right turn", data.getTurnIcon());
        walk.stopNavi();
        // For an on-route fix only start and stop are expected, with no off-route or arrival
        // events.
        assertEquals(Arrays.asList("start", "stop"), events);
    }
}
