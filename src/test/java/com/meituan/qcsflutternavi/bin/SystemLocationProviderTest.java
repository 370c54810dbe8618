/*
 * Starts the whole application with the mock navigation and extra-provider Flutter preferences on,
 * opens the navigation view through the registry, and starts navigation from Dart. Simulated GPS
 * fixes from the shadow LocationManager then reach a Dart-side handler as onLocationChanged
 * messages. The test checks the shift for a fix inside China and no shift for one outside it. It
 * also checks that after stopNavigation no more fixes arrive and the listener count is back to
 * what the app itself had registered.
 */
package com.meituan.qcsflutternavi.bin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.tenant.android.MApplication;
import com.meituan.qcsflutternavi.NaviViewFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

/**
 * System GPS fixes for navigation, started by the Flutter navigation view's start when the mock
 * extra-provider setting is on, reach Dart as the navigator's location events: shifted to the
 * local map datum inside China, unchanged outside, and no more once navigation stops.
 */
@RunWith(RobolectricTestRunner.class)
// The whole app starts here; a sandbox of its own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class SystemLocationProviderTest {

    /**
     * Stamps the fix with both the current wall time and the current elapsed realtime.
     */
    private static Location gps(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return l;
    }

    private static Map<String, Object> point(double lat, double lng) {
        Map<String, Object> p = new HashMap<>();
        p.put("latitude", lat);
        p.put("longitude", lng);
        return p;
    }

    /**
     * Fails the test at once if the call errors or is not implemented; a success is ignored.
     */
    private static void call(DartExecutor dart, String channel, String method, Object args) {
        dart.invokeFromDart(channel, new MethodCall(method, args), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
            }

            @Override
            public void error(String code, String message, Object details) {
                throw new AssertionError(method + ": " + message);
            }

            @Override
            public void notImplemented() {
                throw new AssertionError(method);
            }
        });
    }

    @Test
    public void navigationStartedWithTheExtraProviderSendsShiftedGpsFixesToDartUntilItStops() {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        // Sets up everything the location request needs before onCreate runs: permission, an
        // enabled GPS provider, the two Flutter preferences and the accepted agreement.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("flutter.mockNavi", true).putBoolean("flutter.mockExtraProvider", true).commit();
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        Map<String, Object> options = new HashMap<>();
        options.put("provider", 2);
        options.put("zoom", 16);
        Map<String, Object> args = new HashMap<>();
        args.put("options", options);
        // the Dart side asks for the view type the app registered; the first view gets id 0
        PlatformView view = FlutterManager.getEngine().getPlatformViewRegistry().createView(NaviViewFactory.VIEW_TYPE, app, args);
        DartExecutor dart = FlutterManager.getEngine().getDartExecutor();
        String channel = "qcs_navi_method_channel_0";
        List<Map<?, ?>> got = new ArrayList<>();
        // Only location events are kept; other messages the view sends to Dart are ignored.
        dart.setDartHandler(channel, (message, reply) -> {
            if (message.method.equals("naviCallBack#onLocationChanged")) {
                got.add((Map<?, ?>) message.arguments);
            }
        });

        Map<String, Object> request = new HashMap<>();
        request.put("startPoint", point(31.2, 121.45));
        request.put("endPoint", point(31.25, 121.5));
        Map<String, Object> start = new HashMap<>();
        start.put("navigatorOptions", request);
        start.put("time", System.currentTimeMillis());
        // Counts the listeners the app registered on its own, so the end check can tell that
        // navigation removed everything it added.
        int appListeners = shadowOf(system).getLocationUpdateListeners().size();
        call(dart, channel, "navi#startNavigation", start);
        // Lets the start finish any queued work before the first fix is simulated.
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(system).simulateLocation(gps(31.2304, 121.4737));   // Shanghai
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        // The shift is taken as reported minus raw: for 31.2304/121.4737 the latitude must move
        // down by 0.001 to 0.004 and the longitude up by 0.003 to 0.006.
        double dLat = (Double) got.get(0).get("latitude") - 31.2304;
        double dLng = (Double) got.get(0).get("longitude") - 121.4737;
        assertTrue("lat shift " + dLat, dLat > -0.004 && dLat < -0.001);
        assertTrue("lng shift " + dLng, dLng > 0.003 && dLng < 0.006);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // past the 1 s update interval
        shadowOf(system).simulateLocation(gps(48.8566, 2.3522));   // Paris: no shift
        shadowOf(Looper.getMainLooper()).idle();
        // Outside China the reported point equals the raw fix to within 1e-9.
        assertEquals(2, got.size());
        assertEquals(48.8566, (Double) got.get(1).get("latitude"), 1e-9);
        assertEquals(2.3522, (Double) got.get(1).get("longitude"), 1e-9);

        call(dart, channel, "navi#stopNavigation", null);
        // The clock again moves past the update interval, so the fix below would be delivered if a
        // listener were still registered; the count staying at 2 shows none is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(system).simulateLocation(gps(31.2304, 121.4737));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        // The listener count returning to its value before the start shows that the navigation's
        // GPS listener was unregistered.
        assertEquals(appListeners, shadowOf(system).getLocationUpdateListeners().size());
        view.dispose();
    }
}
