/*
 * Calls each "QcsrService" method handler through the Flutter engine's DartExecutor, as Dart
 * would, after TestFlutterEnv.start has set up FlutterManager's engine in setUp. call turns each
 * answer into one value: the success result, "error <code>", "notImplemented", or "no reply" if no
 * callback has fired when it returns. The tests cover the typed key-value store, the env map,
 * config updates, FPS reports to Babel, permission answers, settings pages and toasts.
 */
package com.meituan.qcs.driver.plugins.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.r.module.config.ConfigManager2;
import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.init.TestFlutterEnv;
import com.meituan.qcs.r.module.toolkit.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The Flutter "QcsrService" handlers, registered by the app's Flutter start (registerAll) and called as Dart calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QcsrServiceHandlersTest {
    /**
     * Taken from the engine that setUp starts, so each test calls into that engine.
     */
    private DartExecutor dart;

    @Before
    public void setUp() {
        AppContext.context = RuntimeEnvironment.getApplication();
        TestFlutterEnv.start(RuntimeEnvironment.getApplication());
        dart = FlutterManager.getEngine().getDartExecutor();
    }

    /**
     * The reply is read as soon as invokeFromDart returns, so a handler that answers later leaves
     * "no reply".
     */
    private Object call(String method, Map<String, Object> args) {
        AtomicReference<Object> reply = new AtomicReference<>("no reply");
        dart.invokeFromDart("QcsrService", new MethodCall(method, args), new MethodChannel.Result() {
            @Override public void success(Object r) { reply.set(r); }
            @Override public void error(String c, String m, Object d) { reply.set("error " + c); }
            @Override public void notImplemented() { reply.set("notImplemented"); }
        });
        return reply.get();
    }

    /**
     * Builds the arguments the store handlers read: file "flutter_store", the key under
     * "androidKey", the type tag under "valueVar", and the value under "newValue", which is null
     * for reads.
     */
    private static Map<String, Object> data(String valueVar, String key, Object value) {
        Map<String, Object> m = new HashMap<>();
        m.put("fileName", "flutter_store");
        m.put("androidKey", key);
        m.put("valueVar", valueVar);
        m.put("newValue", value);
        return m;
    }

    /**
     * Retries getData up to 200 times, 5 ms apart, until it returns non-null, about 1 s in all;
     * null after that means the value never arrived.
     */
    private Object readBack(String valueVar, String key) throws InterruptedException {
        Object v = null;
        for (int i = 0; i < 200 && v == null; i++) {   // writes are committed in the background
            v = call("getData", data(valueVar, key, null));
            Thread.sleep(5);
        }
        return v;
    }

    @Test
    public void dataStoreKeepsTypedValues() throws Exception {
        Map<String, Object> route = new HashMap<>();
        route.put("stops", Arrays.asList(1, 2));
        route.put("name", "airport");
        call("setData", data("DataValue.MAP", "route", route));
        call("setData", data("DataValue.INT", "count", 7));
        call("setData", data("DataValue.DOUBLE", "ratio", 2.5));

        assertEquals(route, readBack("DataValue.MAP", "route"));
        // The INT value 7 comes back as the Long 7L, so integers are read back widened.
        assertEquals(7L, readBack("DataValue.INT", "count"));
        assertEquals(2.5, readBack("DataValue.DOUBLE", "ratio"));
        // A key never written reads as null, and setData with an unknown type tag answers null.
        assertNull(call("getData", data("DataValue.STRING", "never_set", null)));
        assertNull(call("setData", data("DataValue.UNKNOWN", "x", 1)));
    }

    @Test
    public void envReportsDriverSessionAndHost() {
        DriverManager.getInstance().getDriver().setDriverId("1001");
        DriverManager.getInstance().getDriver().turnWorkOn();
        // Idling runs any main-thread work those calls posted before env is read.
        shadowOf(Looper.getMainLooper()).idle();

        Map<?, ?> env = (Map<?, ?>) call("env", new HashMap<>());
        assertEquals("1001", env.get("driverId"));
        assertEquals(2, env.get("businessType"));
        assertEquals(1, env.get("workStatus"));
        assertEquals(0, env.get("buildConfig"));
    }

    @Test
    public void appConfigUpdateReachesConfigAndFpsGoesToBabel() {
        Map<String, Object> cfg = new HashMap<>();
        cfg.put("isChatEnable", true);
        cfg.put("blacklistSwitch", true);
        // appConfigUpdate answers null and copies isChatEnable into chatEnable and blacklistSwitch
        // into blacklistSwitch.
        assertNull(call("appConfigUpdate", cfg));
        assertTrue(ConfigManager2.getInstance().getConfig().chatEnable);
        assertTrue(ConfigManager2.getInstance().getConfig().blacklistSwitch);

        // Babel's reported list is shared, so counts are taken relative to its size before the
        // call.
        int before = Babel.reported().size();
        Map<String, Object> fps = new HashMap<>();
        fps.put("page", "/driver/home/orderList");
        fps.put("avgFps", 55.5);
        fps.put("minFps", 31.0);
        assertEquals(true, call("fpsBabelReport", java.util.Collections.singletonMap("fpsBabelEvent", fps)));
        List<Log> logs = Babel.reported();
        // One FPS event gives two reports; the first carries the average under
        // "mobile.flutter.avgFps", with the last segment of the page path, "orderList", as
        // pageName.
        assertEquals(before + 2, logs.size());
        Log avg = logs.get(before);
        assertEquals("mobile.flutter.avgFps", avg.tag);
        assertEquals(55.5, avg.value, 1e-9);
        assertEquals("orderList", avg.optional.get("pageName"));
        assertNotNull(logs.get(before + 1));
    }

    @Test
    public void authorizationAnswersForTheTopScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The answer is false with no activity shown, still false with an activity but no
        // permission, and true only once fine location is granted.
        assertEquals(false, call("nativeAuthorization", java.util.Collections.singletonMap("AUTH", "AUTH.applocation")));
        app.registerActivityLifecycleCallbacks(com.meituan.qcs.r.module.toolkit.app.ActivityTracker.getInstance());
        org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup();
        assertEquals(false, call("nativeAuthorization", java.util.Collections.singletonMap("AUTH", "AUTH.applocation")));
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(true, call("nativeAuthorization", java.util.Collections.singletonMap("AUTH", "AUTH.applocation")));
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        // "AUTH.systemlocation" follows the GPS provider switch, so it is false here; the camera
        // was never granted, and a plain Activity is not a Flutter view.
        assertEquals(false, call("nativeAuthorization", java.util.Collections.singletonMap("AUTH", "AUTH.systemlocation")));
        assertEquals(false, call("nativeAuthorization", java.util.Collections.singletonMap("AUTH", "AUTH.camera")));
        assertEquals(false, call("topViewIsFlutterView", new HashMap<>()));
    }

    @Test
    public void ultrasonicStopAndVoiceIdWithoutRecording() {
        // stopParse answers null with nothing running, the voice id is empty with no recording,
        // and an unknown method reaches notImplemented.
        assertEquals(null, call("stopParse", new HashMap<>()));
        Map<?, ?> voice = (Map<?, ?>) call("getRecordingVoiceId", new HashMap<>());
        assertEquals("", voice.get("voiceId"));
        assertEquals("notImplemented", call("noSuchMethod", new HashMap<>()));
    }

    @Test
    public void settingsPagesOpenAndToastShows() {
        Application app = RuntimeEnvironment.getApplication();
        // hasAndroidOpenFromBackGroundPermission follows the overlay permission both ways.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
        assertEquals(false, call("hasAndroidOpenFromBackGroundPermission", new HashMap<>()));
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        assertEquals(true, call("hasAndroidOpenFromBackGroundPermission", new HashMap<>()));

        // openBackAliveSetting answers null and opens this app's details page by its package URI;
        // openPowerSaveSetting answers true and opens the battery optimization settings.
        assertNull(call("openBackAliveSetting", new HashMap<>()));
        android.content.Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        assertEquals("package:" + app.getPackageName(), page.getDataString());
        assertEquals(true, call("openPowerSaveSetting", new HashMap<>()));
        assertEquals(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());

        call("showToast", java.util.Collections.singletonMap("msg", "Order accepted"));
        assertEquals("Order accepted", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
