/*
 * Checks the helpers around car and walk navigation. These are the route set that tracks the
 * current and alternative routes, distance and time estimates along a polyline, curve detection,
 * route comparison text, the reset-area tip widget and the foreground notification. Geometry is
 * built in metres near 39 N, 116 E and then turned into coordinates. Expected distances, angles
 * and radii can therefore be read straight from the construction. Most helpers are static calls on
 * route objects, while the widget and the notifier need the Robolectric application context.
 */
package com.tencent.map.navi;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceDistanceOfTipsType;
import com.tencent.map.engine.NavAttachedPoint;
import com.tencent.map.navi.calc.ForegroundNotifier;
import com.tencent.map.navi.calc.RouteCurveCalculator;
import com.tencent.map.navi.calc.RouteTimeEstimator;
import com.tencent.map.navi.car.CarRouteSet;
import com.tencent.map.navi.data.ForegroundOptions;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.navi.route.calc.RouteDiffUtils;
import com.tencent.map.navi.route.calc.RouteDistances;
import com.tencent.map.navi.route.diff.RouteDiff;
import com.tencent.map.navi.route.diff.RouteSummary;
import com.tencent.map.navi.ui.car.ResetAreaView;
import com.tencent.map.navisdk.R;
import com.tencent.map.search.model.SearchRequest;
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

/** Route bookkeeping, geometry/time helpers, the reset-area widget and the foreground notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NaviHelpersTest {

    /**
     * Builds a route from an id and points only; every other field keeps its default.
     */
    private static RouteInfo route(String id, LatLng... pts) {
        RouteInfo r = new RouteInfo();
        r.routeId = id;
        r.points = new ArrayList<>(Arrays.asList(pts));
        return r;
    }

    private static LatLng at(double eastM, double northM) {
        // Converts metre offsets into coordinates. Latitude uses 111320 m per degree, and
        // longitude uses that times cos 39 degrees, about 86510 m per degree.
        return new LatLng(39.0 + northM / 111320.0, 116.0 + eastM / (111320.0 * Math.cos(Math.toRadians(39.0))));
    }

    @Test
    public void carRouteSetSelectsFiltersAndRemoves() {
        SearchRequest res = new SearchRequest();
        res.searchId = "s1";
        res.routes = new ArrayList<>(Arrays.asList(route("a"), route("b"), route("c")));
        // Built with id a as the current route; the remaining routes, in list order, become the
        // others.
        CarRouteSet set = new CarRouteSet(res, "a");
        assertEquals("a", set.getCurrentRoute().getRouteId());
        assertEquals(Arrays.asList("b", "c"), set.getOtherRouteIds());
        assertTrue(set.selectRoute("b"));
        // An unknown id is refused, and b stays current.
        assertFalse(set.selectRoute("zz"));
        assertEquals("b", set.getCurrentRouteId());
        assertTrue(set.removeRoute("c"));
        assertNull(set.findRoute("c"));
        // Returns true here while a is still listed as an alternative, and afterwards only b
        // remains.
        assertTrue(set.removeOtherRoutes());
        assertEquals(Arrays.asList("b"), set.getAllRouteIds());
    }

    @Test
    public void timeAndDistanceAlongARoute() {
        // three points ~111 m apart going north
        ArrayList<LatLng> pts = new ArrayList<>(Arrays.asList(new LatLng(39.0, 116.0), new LatLng(39.001, 116.0), new LatLng(39.002, 116.0)));
        NavAttachedPoint ap = new NavAttachedPoint();
        ap.attachedIndex = 0;
        ap.attachedLatLng = pts.get(0);
        ap.isValidAttach = true;
        // Each 0.001 degree step of latitude is about 111.3 m. The distance from the attached
        // start to index 2 is therefore about 222.6 m.
        int d = RouteTimeEstimator.distanceToIndex(pts, ap, 2);
        assertTrue(String.valueOf(d), d > 215 && d < 230);
        // a 222 m stretch taking 60 s, entered at its start, ending at its end: the whole 60 s
        ArrayList<TrafficItem> traffic = new ArrayList<>(Arrays.asList(new TrafficItem(0, 2, 222, 60, 1)));
        // The accepted band of 25 to 35 s brackets half of the item's 60 s.
        double t = RouteTimeEstimator.estimateTrafficDelay(traffic, pts, 0, pts.get(0), 1);
        assertTrue(String.valueOf(t), t > 25 && t < 35);
    }

    @Test
    public void curvesAndRouteComparison() {
        // 40 m north, a right-hand arc of radius 80 m (15 steps of 6 degrees), then 120 m east
        ArrayList<LatLng> pts = new ArrayList<>();
        // Adds points at 0, 20 and 40 m north. The arc below is centred at 80 m east and 40 m
        // north, so it starts from the last of these points.
        for (int i = 0; i <= 2; i++) pts.add(at(0, 20 * i));
        for (int k = 1; k <= 15; k++) {
            // Angles fall from 174 to 90 degrees in 6 degree steps, each about 8.4 m of arc. Over
            // the arc the heading swings 90 degrees from north to east.
            double th = Math.toRadians(180 - 6 * k);
            pts.add(at(80 + 80 * Math.cos(th), 40 + 80 * Math.sin(th)));
        }
        // Adds six 20 m steps east from the arc's end at 80 m east, 120 m north.
        for (int j = 1; j <= 6; j++) pts.add(at(80 + 20 * j, 120));
        RouteInfo r = route("a", pts.toArray(new LatLng[0]));
        RouteCurveCalculator.attachSegments(new ArrayList<>(Arrays.asList(r)));
        // Exactly one bend is expected, with its 90 degree angle held within 8 degrees and its 80
        // m radius within 15 m.
        assertEquals(1, r.curves.size());
        assertEquals(90, r.curves.get(0).getAngle(), 8);
        assertEquals(80, r.curves.get(0).getRadius(), 15);

        RouteInfo straight = route("b", new LatLng(39.0, 116.0), new LatLng(39.003, 116.0036));
        // Both routes, including the two-point one, must come back with routePoints filled in.
        RouteDistances.computeDistances(new ArrayList<>(Arrays.asList(r, straight)));
        assertNotNull(r.routePoints);
        assertNotNull(straight.routePoints);

        // A time of 10 against 14.5 shows as 4 in the text, a distance of 5000 against 3800 shows
        // as 1.2, and a count of 3 against 1 shows as 2.
        RouteDiff diff = RouteDiffUtils.diffSnapshots(new RouteSummary(10, 5000, 3, "a"), new RouteSummary(14.5f, 3800, 1, "b"));
        assertEquals("慢4分钟", diff.timeDesc());
        assertEquals("少1.2公里", diff.distanceDesc());
        assertEquals("少2个", diff.countDesc());
        // A null first summary yields the fallback time text rather than an exception.
        assertEquals("耗时相近", RouteDiffUtils.diffSnapshots(null, new RouteSummary()).timeDesc());
    }

    @Test
    public void aCurveEndedByAReversedTurnIsKept() {
        // 40 m north, a right-hand arc of radius 80 m, then a left-hand one back north, then 120 m north
        ArrayList<LatLng> pts = new ArrayList<>();
        for (int i = 0; i <= 2; i++) pts.add(at(0, 20 * i));
        for (int k = 1; k <= 15; k++) {
            double th = Math.toRadians(180 - 6 * k);
            pts.add(at(80 + 80 * Math.cos(th), 40 + 80 * Math.sin(th)));
        }
        for (int k = 1; k <= 15; k++) {
            // The second arc is centred at 80 m east, 200 m north and runs from 276 to 360
            // degrees. It starts where the first arc ended and turns the heading from east back to
            // north, ending at 160 m east, 200 m north.
            double th = Math.toRadians(270 + 6 * k);
            pts.add(at(80 + 80 * Math.cos(th), 200 + 80 * Math.sin(th)));
        }
        for (int j = 1; j <= 6; j++) pts.add(at(160, 200 + 20 * j));
        RouteInfo r = route("s", pts.toArray(new LatLng[0]));
        RouteCurveCalculator.attachSegments(new ArrayList<>(Arrays.asList(r)));
        // The two arcs meet with opposite turn directions, and each must be reported as its own
        // curve.
        assertEquals(2, r.curves.size());
    }

    @Test
    public void resetAreaShowsTipsAndReportsTheirState() {
        Context ctx = RuntimeEnvironment.getApplication();
        ResetAreaView v = new ResetAreaView(ctx);
        final List<String> states = new ArrayList<>();
        v.setOnDataCallback(new ResetAreaView.DataCallback() {
            public void onSecondTipHidden() { states.add("one"); }
            public void onSecondTipShown() { states.add("two"); }
            public void onTipsCleared() { states.add("none"); }
        });
        RouteGuidanceDistanceOfTipsType cur = new RouteGuidanceDistanceOfTipsType();
        cur.type = 2; cur.name = "Exit A"; cur.distance = 1234;
        RouteGuidanceDistanceOfTipsType next = new RouteGuidanceDistanceOfTipsType();
        next.type = 2; next.name = "Exit B"; next.distance = 50;
        // 1234 m shows as 1.2 in the current-kilometre field, while 50 m shows as 0.1 with its
        // unit in the next field.
        v.updateTips(cur, next, null);
        assertEquals("Exit A", ((TextView) v.findViewById(R.id.area_p_title)).getText().toString());
        assertEquals("1.2", ((TextView) v.findViewById(R.id.txt_cur_km)).getText().toString());
        assertEquals("0.1公里", ((TextView) v.findViewById(R.id.txt_next_km)).getText().toString());
        // Each update reports the state it leaves behind: both tips give two, the current tip
        // alone gives one, and no tips give none. dispatchTipsState then repeats the last state.
        v.updateTips(cur, null, null);
        v.updateTips(null, null, null);
        v.dispatchTipsState();
        assertEquals(Arrays.asList("two", "one", "none", "none"), states);
    }

    @Test
    public void foregroundNotificationUsesThePackageChannel() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The last option, 5, becomes the notification's when value, and the channel id is the
        // package name.
        Notification n = new ForegroundNotifier().buildNotification(ctx,
                new ForegroundOptions(android.R.drawable.ic_dialog_map, android.R.drawable.ic_dialog_map, "Navigating", "300 m", 5L));
        assertEquals(ctx.getPackageName(), n.getChannelId());
        assertEquals(5L, n.when);
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Building the notification also registers a channel with the notification manager under
        // the package name.
        assertEquals("TnkBackground", nm.getNotificationChannel(ctx.getPackageName()).getName().toString());
    }
}
