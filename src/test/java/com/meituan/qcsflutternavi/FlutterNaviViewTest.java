/*
 * Builds the navigation platform view through its factory and drives it over its per-view method
 * channel as Dart would. The id given at creation (4242) names the channel, and a Dart-side
 * handler on that channel records the calls the view sends back. The main looper is advanced past
 * the map's load delay before the mode checks. It is idled after startNavigation so that work
 * queued by the route search runs before the results are read. Disposing the view at the end
 * detaches its handler, so later calls on the channel go unanswered.
 */
package com.meituan.qcsflutternavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.init.TestFlutterEnv;
import com.tencent.map.navi.car.CarNaviView;
import com.tencent.map.navi.car.NaviMode;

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

/** The Flutter navigation view as the app's Flutter side creates it, driven over its method channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterNaviViewTest {

    /**
     * Records the outcome of one channel call: value holds the success payload, error the message,
     * and notImplemented whether the method was unknown.
     */
    private static final class Reply implements MethodChannel.Result {
        Object value;
        String error;
        boolean notImplemented;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            error = message;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }

    /**
     * Builds the latitude/longitude map shape that the view's route parser reads for a point.
     */
    private static Map<String, Object> point(double lat, double lng) {
        Map<String, Object> p = new HashMap<>();
        p.put("latitude", lat);
        p.put("longitude", lng);
        return p;
    }

    /**
     * The assertions read the reply straight after this returns, so they rely on the view
     * answering within invokeFromDart.
     */
    private Reply call(DartExecutor dart, String channel, String method, Object args) {
        Reply reply = new Reply();
        dart.invokeFromDart(channel, new MethodCall(method, args), reply);
        return reply;
    }

    @Test
    public void naviViewAnswersDartAndReportsTheRefusedRouteSearch() {
        Application app = RuntimeEnvironment.getApplication();
        TestFlutterEnv.start(app);
        Map<String, Object> options = new HashMap<>();
        options.put("provider", 2);
        options.put("naviMode", 1);
        Map<String, Object> args = new HashMap<>();
        args.put("options", options);

        // the app's Flutter side knows the view type
        PlatformView registered = FlutterManager.getEngine().getPlatformViewRegistry().createView(NaviViewFactory.VIEW_TYPE, app, args);
        assertNotNull(registered);
        // Disposed at once; the view under test is built directly with id 4242 so that its channel
        // name is known.
        registered.dispose();

        PlatformView view = new NaviViewFactory(FlutterManager.getEngine().registrarFor("navi")).create(app, 4242, args);
        assertTrue(view.getView() instanceof NaviView);
        CarNaviView car = (CarNaviView) ((NaviView) view.getView()).getView();
        DartExecutor dart = FlutterManager.getEngine().getDartExecutor();
        String channel = "qcs_navi_method_channel_4242";
        List<MethodCall> toDart = new ArrayList<>();
        // Replaces the channel's Dart handler, so messages the view sends to Dart are collected
        // instead of answered.
        dart.setDartHandler(channel, (message, reply) -> toDart.add(message));

        // the 3D mode of the options applies once the map counts as loaded (1.5 s for Tencent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(NaviMode.MODE_3DCAR_TOWARDS_UP, car.getNaviMode());
        // The reply echoes the mode as the same number the options used; after the overview call
        // it reads 0.
        assertEquals("{\"naviMode\":1}", call(dart, channel, "naviView#naviMode", null).value);
        call(dart, channel, "navi#overview", null);
        assertEquals(NaviMode.MODE_OVERVIEW, car.getNaviMode());
        assertEquals("{\"naviMode\":0}", call(dart, channel, "naviView#naviMode", null).value);
        assertEquals(Boolean.FALSE, call(dart, channel, "navi#isNavigating", null).value);

        Map<String, Object> request = new HashMap<>();
        request.put("startPoint", point(31.23, 121.47));
        request.put("endPoint", point(31.30, 121.50));
        Map<String, Object> start = new HashMap<>();
        start.put("navigatorOptions", request);
        start.put("time", System.currentTimeMillis());
        Reply started = call(dart, channel, "navi#startNavigation", start);
        shadowOf(Looper.getMainLooper()).idle();
        // startNavigation itself replies without error; the refusal only shows up as a callback to
        // Dart.
        assertEquals(null, started.error);
        MethodCall failed = null;
        // Keeps the last onSearchRouteFailed message if more than one arrives.
        for (MethodCall m : toDart) {
            if (m.method.equals("naviCallBack#onSearchRouteFailed")) {
                failed = m;
            }
        }
        assertNotNull("the refused search reaches Dart", failed);
        assertEquals(2006, ((Map<?, ?>) failed.arguments).get("code"));

        // a start without end points is refused, an unknown method is not implemented
        request.remove("endPoint");
        // Removing endPoint changes the shared request map in place, so the same start map is
        // resent without an end point.
        assertEquals("Navigation start options is invalid", call(dart, channel, "navi#startNavigation", start).error);
        assertTrue(call(dart, channel, "navi#noSuchMethod", null).notImplemented);

        view.dispose();
        // After dispose the channel's handler is gone, so a key that answered earlier now comes
        // back as not implemented.
        assertTrue(call(dart, channel, "navi#isNavigating", null).notImplemented);
    }
}
