package com.meituan.qcsflutternavi.bin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.callback.INavigationListener;
import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.init.TestFlutterEnv;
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
 * extra-provider setting is on: shifted to the local map datum inside China, unchanged outside,
 * and no more once navigation stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemLocationProviderTest {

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
    public void navigationStartedWithTheExtraProviderHearsShiftedGpsFixesUntilItStops() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("flutter.mockNavi", true).putBoolean("flutter.mockExtraProvider", true).commit();
        TestFlutterEnv.start(app);
        Map<String, Object> options = new HashMap<>();
        options.put("provider", 2);
        Map<String, Object> args = new HashMap<>();
        args.put("options", options);
        PlatformView view = new NaviViewFactory(FlutterManager.getEngine().registrarFor("navi")).create(app, 4343, args);
        DartExecutor dart = FlutterManager.getEngine().getDartExecutor();
        String channel = "qcs_navi_method_channel_4343";
        List<NaviLocation> got = new ArrayList<>();
        ((NaviView) view.getView()).getNavigator().addNavigationListener((INavigationListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{INavigationListener.class}, (proxy, method, a) -> {
                    if (method.getName().equals("onLocationChanged")) {
                        got.add((NaviLocation) a[0]);
                    }
                    return null;
                }));

        Map<String, Object> request = new HashMap<>();
        request.put("startPoint", point(39.90, 116.40));
        request.put("endPoint", point(39.95, 116.45));
        Map<String, Object> start = new HashMap<>();
        start.put("navigatorOptions", request);
        start.put("time", System.currentTimeMillis());
        call(dart, channel, "navi#startNavigation", start);
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(system).simulateLocation(gps(39.9042, 116.4074));   // Beijing
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        double dLat = got.get(0).getLatitude() - 39.9042;
        double dLng = got.get(0).getLongitude() - 116.4074;
        assertTrue("lat shift " + dLat, dLat > 0.0005 && dLat < 0.003);
        assertTrue("lng shift " + dLng, dLng > 0.004 && dLng < 0.008);
        assertEquals(1, got.get(0).sourceType);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // past the 1 s update interval
        shadowOf(system).simulateLocation(gps(48.8566, 2.3522));   // Paris: no shift
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(48.8566, got.get(1).getLatitude(), 1e-9);
        assertEquals(2.3522, got.get(1).getLongitude(), 1e-9);

        call(dart, channel, "navi#stopNavigation", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(system).simulateLocation(gps(31.2304, 121.4737));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        assertTrue(shadowOf(system).getLocationUpdateListeners().isEmpty());
        view.dispose();
    }
}
