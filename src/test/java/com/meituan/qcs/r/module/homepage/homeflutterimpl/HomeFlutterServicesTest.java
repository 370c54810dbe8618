/*
 * Drives the home page's method-channel handlers the way Dart would. Each call goes through the
 * running engine's DartExecutor on the "QcsrService" channel, and the reply is captured at once.
 * The cache test checks full replacement, the alias merge and clearing when the provider changes.
 * The guide test checks the show-once flags behind cacheValue and the settings screen opened for
 * background wake-up.
 */
package com.meituan.qcs.r.module.homepage.homeflutterimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.init.TestFlutterEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The home page's Flutter calls that reach the work-bench component cache and the permission guides. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeFlutterServicesTest {
    private DartExecutor dart;

    @Before
    public void setUp() {
        TestFlutterEnv.start(RuntimeEnvironment.getApplication());
        // The engine only exists once the test environment has been started, so this lookup must
        // follow start.
        dart = FlutterManager.getEngine().getDartExecutor();
    }

    private Object call(String method, Map<String, Object> args) {
        // The "no reply" default tells apart a handler that never answered from a success with
        // null. Error and notImplemented write their own markers, so an assertion failure shows
        // which path ran. The value is read right after invokeFromDart, so only a reply given
        // during the call counts.
        AtomicReference<Object> reply = new AtomicReference<>("no reply");
        dart.invokeFromDart("QcsrService", new MethodCall(method, args), new MethodChannel.Result() {
            @Override public void success(Object r) { reply.set(r); }
            @Override public void error(String c, String m, Object d) { reply.set("error " + c); }
            @Override public void notImplemented() { reply.set("notImplemented"); }
        });
        return reply.get();
    }

    /**
     * Turns alternating key/value arguments into a HashMap, for example map("key", "x", "update",
     * true) gives {key=x, update=true}. Keys must be Strings, and an odd count ends in an index
     * error on the last key. Nested maps compare by content, so assertEquals can check a whole
     * cache.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private Object cacheValue(String key, boolean update) {
        return call("cacheValue", map("key", key, "update", update));
    }

    @Test
    public void benchComponentCacheKeepsWhatTheHomePageStores() {
        // An empty cache replies null, and an update replies null on success.
        assertNull(call("benchComponentCache", new HashMap<>()));
        assertNull(call("benchComponentCacheUpdate", map("orderList", map("title", "Orders"), "banner", Arrays.asList("a", "b"))));
        assertEquals(map("orderList", map("title", "Orders"), "banner", Arrays.asList("a", "b")),
                call("benchComponentCache", new HashMap<>()));

        // an alias update replaces the named component and keeps the rest
        assertNull(call("benchComponentCacheAliasUpdate", map("orderList", map("title", "Grab"), "tax", map("on", true))));
        // The merge worked like this: orderList's title went from "Orders" to "Grab", tax was
        // added, and banner stayed from the earlier full update.
        assertEquals(map("orderList", map("title", "Grab"), "banner", Arrays.asList("a", "b"), "tax", map("on", true)),
                call("benchComponentCache", new HashMap<>()));

        // a full update replaces the whole cache
        call("benchComponentCacheUpdate", map("tax", map("on", false)));
        // A full update drops orderList and banner, leaving only tax.
        assertEquals(map("tax", map("on", false)), call("benchComponentCache", new HashMap<>()));

        // without a driverId nothing changes and the reply is null; a new provider drops the cache
        assertNull(call("changeProviderSuccess", new HashMap<>()));
        assertEquals(map("tax", map("on", false)), call("benchComponentCache", new HashMap<>()));
        assertEquals(true, call("changeProviderSuccess", map("driverId", "2002")));
        assertNull(call("benchComponentCache", new HashMap<>()));
        call("benchComponentCacheAliasUpdate", map("tax", map("on", true)));
        assertEquals(map("tax", map("on", true)), call("benchComponentCache", new HashMap<>()));
    }

    @Test
    public void permissionGuidesShowUntilReportedShownAndLeadToAppSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Both guides start as showable. A call with update true still replies with the current
        // value and then records the guide as shown, so the next read is false. Each key is
        // independent: floatDialogCanShow stays true after the background flag flips.
        assertEquals(true, cacheValue("backGroundDialogCanShow", false));
        assertEquals(true, cacheValue("floatDialogCanShow", false));

        assertEquals(true, cacheValue("backGroundDialogCanShow", true));
        assertEquals(false, cacheValue("backGroundDialogCanShow", false));
        assertEquals(true, cacheValue("floatDialogCanShow", false));
        assertEquals(true, cacheValue("floatDialogCanShow", true));
        assertEquals(false, cacheValue("floatDialogCanShow", false));

        // The handler replies true and opens the system app-details screen for this package; its
        // data URI is "package:" followed by the package name.
        assertEquals(true, call("openBackGroundWakeUpSettingPage", new HashMap<>()));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        assertEquals("package:" + app.getPackageName(), page.getDataString());
    }
}
