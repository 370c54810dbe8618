/*
 * Drives the walking engine and a second engine through their callback using synthetic fixes, then
 * checks what each one reports. The callbacks arrive asynchronously. The shared event list is
 * therefore copy-on-write, and every check first polls until enough events have arrived. Routes
 * run along the 116 E meridian, with points placed in metres. Fixes sit 5 m east of the route, so
 * matching has to snap them back. Each engine gets its callback and is started before a route is
 * set and fixes are fed, and it is released at the end.
 */
package com.tencent.map.engine;

import android.app.Application;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.navigation.data.TtsConverter;
import com.tencent.map.navi.data.RouteSegment;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.*;

/** Walking guidance: route in, location fixes in, matched point and guidance out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalkNaviEngineTest {
    /**
     * Callbacks append here in arrival order. Attached points and guidance objects go in as
     * themselves, off-route and arrival go in as marker strings, and voice broadcasts go in as
     * their text. The test clears the list between phases.
     */
    final List<Object> events = new CopyOnWriteArrayList<>();

    private EngineCallback recorder() {
        return new EngineCallback() {
            public void onAttachedPointUpdate(NavAttachedPoint p, Object extra) { events.add(p); }
            public void onGuidanceUpdate(GuidanceInfo info) { events.add(info); }
            public void onOffRoute() { events.add("off"); }
            public void onArrivedDestination() { events.add("arrived"); }
            public boolean onVoiceBroadcast(TtsConverter tts) { events.add(tts.text); return true; }
        };
    }

    /**
     * Converts metres north of 39.0 N into a latitude at 116.0 E, using 111320 m per degree. For
     * example, north(100) is about 39.000898.
     */
    private static LatLng north(double m) {
        return new LatLng(39.0 + m / 111320.0, 116.0);
    }

    private static LocationFix fix(LatLng p, float speed) {
        LocationFix f = new LocationFix();
        f.setLatitude(p.latitude);
        // Moves the fix 5 m east. Metres are divided by 111320 times cos 39 degrees, about 86510 m
        // per degree of longitude, which gives about 0.0000578 degrees.
        f.setLongitude(p.longitude + 5 / (111320.0 * Math.cos(Math.toRadians(39))));
        f.setVelocity(speed);
        f.setTime(1_700_000_000_000L);
        return f;
    }

    private void waitFor(int n) throws InterruptedException {
        // Polls for up to about 2 s (200 rounds of 10 ms) and returns quietly on timeout. A slow
        // engine therefore shows up as a failed assertion or an index error, not a hang.
        for (int i = 0; i < 200 && events.size() < n; i++) Thread.sleep(10);
    }

    @Test
    public void guidesAlongTheRouteThenReportsOffRouteAndArrival() throws Exception {
        RouteInfo route = new RouteInfo();
        route.routeId = "w1";
        // Three points 100 m apart. The distance of 200 and time of 160 set the rates that the
        // guidance numbers below are checked against.
        route.points = new ArrayList<>(Arrays.asList(north(0), north(100), north(200)));
        route.distance = 200;
        route.time = 160;
        RouteSegment a = new RouteSegment();
        // End numbers 1 and 2 match the indices of the route's second and third points, so each
        // segment covers one 100 m step.
        a.roadName = "First Rd"; a.distance = 100; a.setExitAction("左转"); a.setEndNum(1);
        RouteSegment b = new RouteSegment();
        b.roadName = "Second Rd"; b.distance = 100; b.setExitAction("直行"); b.setEndNum(2);
        route.segments = new ArrayList<>(Arrays.asList(a, b));

        WalkNaviEngine engine = new WalkNaviEngine(RuntimeEnvironment.getApplication());
        engine.setCallback(recorder());
        engine.startEngine("");
        engine.startRoute(null, new ArrayList<>(Arrays.asList("w1")), route, 0);
        // A fix 50 m along and 5 m east should snap to 116.0 on segment 0. That leaves 50 m to
        // Second Rd and 150 m in total; 150 of 200 m at 160 s gives 120 s left.
        engine.updateLocation(fix(north(50), 2.0f));
        waitFor(2);
        NavAttachedPoint p = (NavAttachedPoint) events.get(0);
        assertTrue(p.isValidAttach);
        assertEquals(0, p.roadSegmentIndex);
        assertEquals(39.0 + 50 / 111320.0, p.attachedPoint.latitude, 1e-6);
        assertEquals(116.0, p.attachedPoint.longitude, 1e-6);
        GuidanceInfo g = (GuidanceInfo) events.get(1);
        assertEquals("First Rd", g.getCurrentRoadName());
        assertEquals("Second Rd", g.getNextRoadName());
        assertEquals(50, g.getDistanceToNextRoad(), 1);
        assertEquals(150, g.getLeftDistance(), 1);
        assertEquals(2, g.getDirection());
        assertEquals(120, g.getLeftTime(), 1);
        assertEquals(8, g.getCurrentSpeed());

        events.clear();
        LocationFix away = fix(north(120), 1f);
        // Longitude 116.002 lies about 173 m east of the route. The engine must report off-route
        // followed by one invalid attached point, and nothing else.
        away.setLongitude(116.002);
        engine.updateLocation(away);
        waitFor(2);
        assertEquals("off", events.get(0));
        assertFalse(((NavAttachedPoint) events.get(1)).isValidAttach);
        assertEquals(2, events.size());

        events.clear();
        // A null fix comes first. The engine must still report arrival for the next fix, which is
        // 5 m short of the 200 m end.
        engine.updateLocation(null);
        engine.updateLocation(fix(north(195), 1f));
        waitFor(3);
        assertTrue(events.toString(), events.contains("arrived"));
        engine.release();
    }

    @Test
    public void rideEngineStartsAndReleasesItsNativeEngineOnItsThread() throws Exception {
        // This engine, given a data path, initialises asynchronously. The test polls isInitialized
        // for up to about 2 s before checking that the path was kept.
        AltNaviEngine alt = new AltNaviEngine(RuntimeEnvironment.getApplication(), true);
        alt.setCallback(recorder());
        alt.startEngine("/data/navi");
        for (int i = 0; i < 200 && !alt.isInitialized(); i++) Thread.sleep(10);
        assertTrue(alt.isInitialized());
        assertEquals("/data/navi", alt.navEngine.getDataPath());
        RouteInfo route = new RouteInfo();
        route.points = new ArrayList<>(Arrays.asList(north(0), north(100)));
        // A two-point route paired with a fix at 116.01, about 865 m east, must be reported as
        // off-route.
        alt.startRoute(null, new ArrayList<String>(), route, 0);
        LocationFix far = fix(north(50), 3f);
        far.setLongitude(116.01);
        alt.updateLocation(far);
        waitFor(1);
        assertEquals("off", events.get(0));
        alt.release();
        // Release also completes asynchronously. The handler is polled until it is null, after
        // which the native engine reference and the initialised flag must be cleared as well.
        for (int i = 0; i < 200 && alt.handler != null; i++) Thread.sleep(10);
        assertNull(alt.handler);
        assertNull(alt.navEngine);
        assertFalse(alt.isInitialized());
    }
}
