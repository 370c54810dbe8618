/*
 * Opens a navigation view per test with a distinct id, so each test talks to its own channel named
 * after that id, and queries the remaining channel keys from Dart. openView starts the test
 * Flutter environment, creates the view with only a provider option and advances the main looper
 * past the map's load delay. Some tests first put the underlying NaviView into a state (unlocked
 * car, night mode, navigating) and then check that the channel reports it. Each test disposes its
 * view at the end.
 */
package com.meituan.qcsflutternavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.enums.DayNightMode;
import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.init.TestFlutterEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

/** The navigation view's other channel keys: voice, car lock, position, queries, stop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NaviChannelQueriesTest {

    /**
     * Turns the reply into one value for plain assertions: the success result (null becomes the
     * string "null"), "error:" plus the message, "notImplemented", or "no reply" when nothing
     * answered before invokeFromDart returned.
     */
    private static Object call(DartExecutor dart, String channel, String method, Object args) {
        List<Object> out = new ArrayList<>();
        dart.invokeFromDart(channel, new MethodCall(method, args), new MethodChannel.Result() {
            @Override public void success(Object r) { out.add(r == null ? "null" : r); }
            @Override public void error(String c, String m, Object d) { out.add("error:" + m); }
            @Override public void notImplemented() { out.add("notImplemented"); }
        });
        return out.isEmpty() ? "no reply" : out.get(0);
    }

    /**
     * Shared setup: each caller passes its own id, which gives the channel name
     * qcs_navi_method_channel_ plus that id.
     */
    private static PlatformView openView(Application app, int id) {
        TestFlutterEnv.start(app);
        PlatformView view = new NaviViewFactory(FlutterManager.getEngine().registrarFor("navi"))
                .create(app, id, Collections.singletonMap("options", Collections.singletonMap("provider", 2)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return view;
    }

    @Test
    public void carLockedReportsTheUnlockedCar() {
        PlatformView view = openView(RuntimeEnvironment.getApplication(), 78);
        ((NaviView) view.getView()).getLockCar().unlockCar();     // the driver moved the map
        assertEquals(Boolean.FALSE, call(FlutterManager.getEngine().getDartExecutor(), "qcs_navi_method_channel_78", "naviView#isCarLocked", null));
        view.dispose();
    }

    @Test
    public void nightIsTrueInNightMode() {
        PlatformView view = openView(RuntimeEnvironment.getApplication(), 79);
        ((NaviView) view.getView()).getNaviViewSetting().setDayNightMode(DayNightMode.NIGHT);
        assertEquals(Boolean.TRUE, call(FlutterManager.getEngine().getDartExecutor(), "qcs_navi_method_channel_79", "naviView#isNight", null));
        view.dispose();
    }

    @Test
    public void navigatingIsTrueWhileARealNavigationRuns() {
        PlatformView view = openView(RuntimeEnvironment.getApplication(), 80);
        // Walks the private fields naviSession, navigator and manager to reach the manager and set
        // its naviState directly, since this test starts no navigation.
        Object manager = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(view.getView(), "naviSession"), "navigator"), "manager");
        ReflectionHelpers.setField(manager, "naviState", 2);          // navigating, not simulated
        assertEquals(Boolean.TRUE, call(FlutterManager.getEngine().getDartExecutor(), "qcs_navi_method_channel_80", "navi#isNavigating", null));
        view.dispose();
    }

    @Test
    public void pickAndSendIsSupportedWhileNotPaused() {
        PlatformView view = openView(RuntimeEnvironment.getApplication(), 81);
        // With no pause, a freshly opened view reports pick-and-send support as true.
        assertEquals(Boolean.TRUE, call(FlutterManager.getEngine().getDartExecutor(), "qcs_navi_method_channel_81", "navi#isSupportPickAndSend", null));
        view.dispose();
    }

    @Test
    public void naviKeysAnswerFromTheNavigator() {
        Application app = RuntimeEnvironment.getApplication();
        TestFlutterEnv.start(app);
        Map<String, Object> options = new HashMap<>();
        options.put("provider", 2);
        PlatformView view = new NaviViewFactory(FlutterManager.getEngine().registrarFor("navi"))
                .create(app, 77, Collections.singletonMap("options", options));
        DartExecutor dart = FlutterManager.getEngine().getDartExecutor();
        String ch = "qcs_navi_method_channel_77";
        // Advances past the map load delay before any key is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        // every key NaviPlugin registers answers Dart (no error, none unhandled)
        for (String m : new String[]{"navi#lockCar", "naviView#isCarLocked", "naviView#isNight",
                "naviView#closeOnceCrossImageView", "navi#isSupportMultiNaviView", "navi#isSupportOnlineCarHailing",
                "navi#isSupportPickAndSend", "navi#isSupportUpdateRetainRouteCallback", "navi#getCurrentNaviRoute",
                "navi#switchParallelRoad", "navi#switchElevatedRoad", "map#updateOptions", "navi#stopNavigation"}) {
            // Only map#updateOptions gets arguments, the same options map the view was created
            // with; every other key is called with null.
            Object reply = call(dart, ch, m, m.equals("map#updateOptions") ? Collections.singletonMap("options", options) : null);
            // A key fails the check if it errors, is unknown, or never replies; the message names
            // the key and what came back.
            assertTrue(m + " -> " + reply, !String.valueOf(reply).startsWith("error") && !"notImplemented".equals(reply) && !"no reply".equals(reply));
        }
        assertEquals("null", call(dart, ch, "navi#setTTSPlaying", Collections.singletonMap("isTTSPlaying", false)));
        // Without the isTTSPlaying argument the call is refused with an error rather than given a
        // default.
        assertEquals("error:isTTSPlaying is required", call(dart, ch, "navi#setTTSPlaying", null));
        assertEquals(-1.0, ((Number) call(dart, ch, "naviView#crossImageViewRatio", null)).doubleValue(), 1e-9);   // no crossing image shown
        assertEquals(0, call(dart, ch, "navi#changeToBackupRoute", null));                         // no backup route planned
        assertTrue(String.valueOf(call(dart, ch, "map#getTrackId", null)).startsWith("2_"));      // the provider's id leads
        Map<String, Object> loc = new HashMap<>();
        loc.put("latitude", 31.2);
        loc.put("longitude", 121.4);
        // A location update with only latitude and longitude is accepted and replies with null.
        assertEquals("null", call(dart, ch, "location#update", Collections.singletonMap("location", loc)));
        view.dispose();
    }
}
