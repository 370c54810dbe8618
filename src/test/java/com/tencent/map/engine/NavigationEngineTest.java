/*
 * Feeds a synthetic route and location fixes to the car navigation manager under Robolectric and
 * checks the guidance callbacks. The listener is a dynamic proxy that records each call's name and
 * first argument. waitFor polls that record because the callbacks arrive asynchronously. The route
 * runs 300 m north and then 300 m east, built from metre offsets around 39°N 116°E, and the fixes
 * are placed along it, beside it and near its end.
 */
package com.tencent.map.engine;

import android.app.Application;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.navigation.data.TtsConverter;
import com.tencent.map.navi.car.TencentCarNaviManager;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.search.model.SearchRequest;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdk.base.common.util.ResourceUtils;

import static org.junit.Assert.*;

/** Car guidance: the car manager runs the route engine on a route and turns fixes into guidance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationEngineTest {
    /**
     * Copy-on-write so waitFor can iterate while callbacks are still being added.
     */
    private final List<Object[]> events = new CopyOnWriteArrayList<>();

    /**
     * Converts metre offsets to degrees: 111320 m per degree of latitude, and per degree of
     * longitude that shrinks by cos 39°. Example: 150 m north adds about 0.001347 degrees.
     */
    private static LatLng at(double eastM, double northM) {
        return new LatLng(39.0 + northM / 111320.0, 116.0 + eastM / (111320.0 * Math.cos(Math.toRadians(39.0))));
    }

    /** The route as the engine takes it: id, then its shape in world pixel points. */
    private static byte[] bundle(String id, List<LatLng> pts) {
        // Layout: a 4-byte id length, the id bytes, a 4-byte point count, then two 4-byte ints per
        // point, all little-endian. The size uses id.length() as the byte count, so the id must be
        // single-byte text such as "c1".
        ByteBuffer b = ByteBuffer.allocate(8 + id.length() + 8 * pts.size()).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(id.length()).put(id.getBytes()).putInt(pts.size());
        for (LatLng p : pts) {
            double[] xy = ResourceUtils.convertLatLng(p.latitude, p.longitude);
            b.putInt((int) Math.round(xy[0])).putInt((int) Math.round(xy[1]));
        }
        return b.array();
    }

    /**
     * Polls up to 300 times at 10 ms, about 3 s, and returns the oldest matching event. That is
     * why the test clears events before looking for the off-route callbacks. fail throws, so the
     * null return is never reached.
     */
    private Object[] waitFor(String name) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (Object[] e : events) if (name.equals(e[0])) return e;
            Thread.sleep(10);
        }
        fail("no " + name + " in " + names());
        return null;
    }

    private List<String> names() {
        List<String> n = new ArrayList<>();
        for (Object[] e : events) n.add((String) e[0]);
        return n;
    }

    private static LocationFix fix(LatLng p) {
        LocationFix f = new LocationFix();
        f.setLatitude(p.latitude);
        f.setLongitude(p.longitude);
        // The expected current speed is 36 for this velocity of 10, a factor of 3.6.
        f.setVelocity(10f);
        f.setTime(1_700_000_000_000L);
        return f;
    }

    @Test
    public void guidesToTheTurnPromptsAndReportsOffRouteAndArrival() throws Exception {
        RouteInfo r = new RouteInfo();
        r.routeId = "c1";
        // Legs of 150 + 150 + 150 + 150 m, matching the 600 m distance given for the route.
        r.points = new ArrayList<>(Arrays.asList(at(0, 0), at(0, 150), at(0, 300), at(150, 300), at(300, 300)));
        r.routeData = bundle("c1", r.points);
        r.distance = 600;
        r.time = 60;
        SearchRequest search = new SearchRequest();
        search.routes = new ArrayList<>(Arrays.asList(r));
        NavGuidanceListener listener = (NavGuidanceListener) Proxy.newProxyInstance(NavGuidanceListener.class.getClassLoader(),
                new Class<?>[]{NavGuidanceListener.class}, (proxy, m, a) -> {
                    // Object methods are answered here without recording them. Boolean listener
                    // methods return true and all others return null.
                    if (m.getDeclaringClass() == Object.class) return m.getName().equals("hashCode") ? 0 : m.getName().equals("equals") ? false : "listener";
                    events.add(new Object[]{m.getName(), a == null ? null : a[0]});
                    return m.getReturnType() == boolean.class ? true : null;
                });
        TencentCarNaviManager m = new TencentCarNaviManager(RuntimeEnvironment.getApplication());
        m.startNavi(search, "c1", listener);

        // 100 m along the route, the turn at 300 m north lies 200 m ahead and 600 - 100 = 500 m
        // are left.
        m.updateLocation(fix(at(0, 100)));
        NavigationData d = (NavigationData) waitFor("onUpdateNavigationData")[1];
        assertEquals(200, d.getDistanceToNextRoad(), 2);
        assertEquals(500, d.getLeftDistance(), 3);
        assertEquals("right turn next", 3, d.getTurnDirection());
        assertEquals(36, d.getCurrentSpeed());
        NavAttachedPoint p = (NavAttachedPoint) waitFor("onUpdateAttachedLocation")[1];
        assertTrue(p.isValidAttach);
        assertEquals("c1", p.routeID);
        assertEquals(NavAttachedPoint.EnlargedStrategy.INTERSECTION_ENLARGED, p.enlargedStrategy);
        assertEquals("200米后右转", ((TtsConverter) waitFor("onVoiceBroadcast")[1]).text);

        events.clear();
        // 120 m east of the route's first leg, far enough that an off-route callback is expected.
        LocationFix away = fix(at(120, 100));
        m.updateLocation(away);
        waitFor("onOffRoute");
        NavAttachedPoint q = (NavAttachedPoint) waitFor("onUpdateAttachedLocation")[1];
        assertFalse(q.isValidAttach);
        assertEquals("an unmatched fix stays where it was taken", new LatLng(away.getLatitude(), away.getLongitude()), q.attachedPoint);
        // 5 m short of the last route point, where arrival is expected.
        m.updateLocation(fix(at(295, 300)));
        waitFor("onArrivedDestination");
        m.stopNavi();
    }
}
