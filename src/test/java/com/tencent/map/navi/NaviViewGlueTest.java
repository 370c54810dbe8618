/*
 * Checks how the riding and walking navigation views handle map drags, automatic return and
 * settings panel actions. A drag switches a view to the released camera mode. With auto bounce on,
 * the earlier mode comes back about 5 s later on the main looper, which the test reaches by moving
 * Robolectric's clock. The settings panel's continue action restores the mode at once. The walking
 * view's polyline click goes through a listener class reached by reflection, which hands on the
 * route held in the clicked line's tag.
 */
package com.tencent.map.navi;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.ama.data.route.RouteWrapper;
import com.tencent.map.navi.car.NaviMode;
import com.tencent.map.navi.ride.RideNaviView;
import com.tencent.map.navi.walk.WalkNaviView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Riding/walking navigation views: a map drag releases the camera, which springs back later. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NaviViewGlueTest {
    /**
     * Sends a down event and three moves 10 px apart at increasing times, with no up event. The
     * views treat this as a drag.
     */
    private static void drag(android.view.View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        for (int i = 0; i < 3; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_MOVE, 5 + 10 * i, 5, 0));
        }
    }

    @Test
    public void rideViewReleasesOnDragAndSpringsBack() {
        RideNaviView v = new RideNaviView(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        // Mode changes are logged by name in the same list as the gesture callbacks, so the final
        // list shows their relative order.
        v.setNaviModeListener(m -> events.add(m.name()));
        v.setGestureCallback(new RideNaviView.GestureCallback() {
            public void onMapTouched() { events.add("touched"); }
            public void onModeRecovered() { events.add("recovered"); }
        });
        v.setNaviMode(NaviMode.MODE_2DMAP_TOWARDS_NORTH);
        // This location is the camera target that the view returns to after the bounce.
        v.onLocationChanged(new LatLng(39.9, 116.3), null, 3);
        drag(v);
        assertEquals(NaviMode.MODE_BOUNCE, v.getNaviMode());
        // At 4.9 s the view is still released, and another 0.2 s passes the restore delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(NaviMode.MODE_BOUNCE, v.getNaviMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(NaviMode.MODE_2DMAP_TOWARDS_NORTH, v.getNaviMode());
        assertEquals(new LatLng(39.9, 116.3), v.getCameraTarget());
        // Setting the mode, the release, the touch, the restore and the recovery are each reported
        // exactly once.
        assertEquals("[MODE_2DMAP_TOWARDS_NORTH, MODE_BOUNCE, touched, MODE_2DMAP_TOWARDS_NORTH, recovered]", events.toString());

        // the settings panel's "continue" springs back at once; road type goes to its listener
        v.setAutoBounce(false, 0);
        // With auto bounce off, even 10 s of clock time leaves the view released.
        drag(v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("no auto bounce", NaviMode.MODE_BOUNCE, v.getNaviMode());
        final int[] road = {0};
        v.setRoadTypeListener(t -> road[0] = t);
        // Road type 2 goes straight to the road-type listener. continueNavi(0) restores the mode
        // once the main looper runs.
        v.getSettingView().getOnSettingListener().changeRoadType(2);
        v.getSettingView().getOnSettingListener().continueNavi(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NaviMode.MODE_2DMAP_TOWARDS_NORTH, v.getNaviMode());
        assertEquals(2, road[0]);
    }

    @Test
    public void walkViewRoutesClicksAndSettings() throws Exception {
        WalkNaviView v = new WalkNaviView(RuntimeEnvironment.getApplication());
        final List<Object> events = new ArrayList<>();
        v.setFollowRouteClickListener(events::add);
        v.setModeRestoreCallback(() -> events.add("restored"));
        RouteInfo r = new RouteInfo();
        r.routeId = "w7";
        // The proxy answers getTag with a wrapper around r and returns null for every other call.
        Polyline line = (Polyline) Proxy.newProxyInstance(Polyline.class.getClassLoader(), new Class<?>[]{Polyline.class},
                (p, m, a) -> "getTag".equals(m.getName()) ? new RouteWrapper(r) : null);
        Class<?> listenerClass = Class.forName("com.tencent.map.navi.walk.PolylineClickListener");
        // The listener is constructed with the view it reports to.
        java.lang.reflect.Constructor<?> c = listenerClass.getDeclaredConstructor(WalkNaviView.class);
        c.setAccessible(true);
        ((TencentMap.OnPolylineClickListener) c.newInstance(v)).onPolylineClick(line, new LatLng(1, 2));
        // The click delivers the wrapped RouteInfo itself, not its wrapper.
        assertSame(r, events.get(0));

        // A mode chosen in settings becomes the mode that is restored after the drag below.
        v.getSettingView().getOnSettingListener().onNaviModeChange(NaviMode.MODE_2DMAP_TOWARDS_NORTH);
        assertEquals(NaviMode.MODE_2DMAP_TOWARDS_NORTH, v.getNaviMode());
        drag(v);
        assertEquals(NaviMode.MODE_BOUNCE, v.getNaviMode());
        v.getSettingView().getOnSettingListener().continueNavi(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NaviMode.MODE_2DMAP_TOWARDS_NORTH, v.getNaviMode());
        // continueNavi also fires the restore callback, which lands second, after the clicked
        // route.
        assertEquals("restored", events.get(1));
    }
}
