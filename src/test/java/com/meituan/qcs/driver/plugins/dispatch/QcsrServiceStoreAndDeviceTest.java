/*
 * Drives the Flutter "QcsrService" channel from the Java side, invoking each handler as if Dart
 * had called it and checking both the reply and its side effects. The handlers covered are the
 * key-value cache, exception filing, the customer-service page opened from the top activity, the
 * loading dialog and the ultrasonic parser. Before each test the test Flutter environment is
 * started, so the engine's Dart executor is ready for call. Results that arrive through background
 * work are polled for, or awaited through the parser's own handler, instead of being assumed to be
 * complete.
 */
package com.meituan.qcs.driver.plugins.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.init.TestFlutterEnv;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.ultrasonic.receiver.UltrasonicConfig;
import com.meituan.qcs.ultrasonic.receiver.UltrasonicManager;
import com.meituan.qcs.ultrasonic.receiver.UltrasonicParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** QcsrService handlers not reached elsewhere: cacheValue, uploadException, intelligentCustomerService, loading, the ultrasonic receiver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QcsrServiceStoreAndDeviceTest {
    /**
     * Executor of the engine that TestFlutterEnv started, fetched again before every test.
     */
    private DartExecutor dart;

    @Before
    public void setUp() {
        TestFlutterEnv.start(RuntimeEnvironment.getApplication());
        dart = FlutterManager.getEngine().getDartExecutor();
    }

    /**
     * Returns only a reply given during invokeFromDart itself; a handler that answers later leaves
     * "no reply". Errors become the string "error <code>" so they can be compared like any other
     * value.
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
     * A null newValue makes this a read, because update is sent as false. For example, cache("k",
     * 3) sends {key: "k", update: true, new: 3}.
     */
    private Object cache(String key, Object newValue) {
        Map<String, Object> m = new HashMap<>();
        m.put("key", key);
        m.put("update", newValue != null);
        m.put("new", newValue);
        return call("cacheValue", m);
    }

    /** Reads the key until it shows the value (writes are committed in the background). */
    private Object readBack(String key, Object expected) throws InterruptedException {
        Object v = cache(key, null);
        // Reads at most 200 more times, 5 ms apart, so the wait is about a second plus call time.
        // If the value never matches, the last value read is returned, and the failing assertion
        // then shows it.
        for (int i = 0; i < 200 && !expected.equals(v); i++) {
            Thread.sleep(5);
            v = cache(key, null);
        }
        return v;
    }

    @Test
    public void cacheValueReadsAndWritesEachKeyStore() throws Exception {
        // Before any write, the switch reads false, and the write call answers with the new value.
        assertEquals(false, cache("floatWindowSwitchKey", null));
        assertEquals(true, cache("floatWindowSwitchKey", true));
        assertEquals(true, readBack("floatWindowSwitchKey", true));

        // stored inverted: nothing stored reads false, a write of true reads back true
        assertEquals(false, cache("OrderListPaymentNotified", null));
        // Only the read-back is checked here, not the value the write returns.
        cache("OrderListPaymentNotified", true);
        assertEquals(true, readBack("OrderListPaymentNotified", true));

        // The name is written in mixed case and read back lowercased.
        cache("QCSDefaultNavigationApp", "GaoDe");
        assertEquals("gaode", cache("QCSDefaultNavigationApp", null));
        assertEquals(3, cache("UserDefault_driverBizEnable", 3));
        assertEquals(3, readBack("UserDefault_driverBizEnable", 3));
        // A key the handler does not know is answered with notImplemented rather than an error.
        assertEquals("notImplemented", cache("noSuchKey", null));
    }

    @Test
    public void exceptionIsFiledAndCustomerServiceAndLoadingUseTheTopScreen() {
        // Clears the log so that only entries from the upload below are searched.
        ShadowLog.clear();
        assertEquals(true, call("uploadException", java.util.Collections.singletonMap("message", "dart: null check")));
        boolean filed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // An entry counts only when it holds the message and also has a tag containing
            // QcsrPlugin.
            filed |= item.msg != null && item.msg.contains("dart: null check") && item.tag.contains("QcsrPlugin");
        }
        assertTrue(filed);

        Application app = RuntimeEnvironment.getApplication();
        // Registering the tracker lets the activity built next be seen as the top screen, and
        // intelligentCustomerService starts its page from that screen.
        app.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> args = new HashMap<>();
        args.put("type", 2);
        args.put("orderId", "o-9");
        assertEquals(true, call("intelligentCustomerService", args));
        Intent page = shadowOf(top).getNextStartedActivity();
        // Checks the string form of all extras, so the test does not depend on which extra key
        // holds the URL.
        String url = String.valueOf(page.getExtras());
        assertTrue(url, url.contains("customer-service?type=2") && url.contains("orderId=o-9"));

        call("showLoading", java.util.Collections.singletonMap("msg", "Loading"));
        // The newest dialog is the one that showLoading just opened.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading != null && loading.isShowing());
        call("dismissLoading", new HashMap<>());
        // The same dialog instance is now hidden by dismissLoading.
        assertFalse(loading.isShowing());
    }

    @Test
    public void ultrasonicParsesWhileStartedAndTakesTheTripKey() throws Exception {
        UltrasonicManager manager = UltrasonicManager.getInstance();
        // Pushes the receiver config first, so UltrasonicConfig shows codeLength 6 in the check
        // below.
        Horn.push("qcs_ultrasonic_receiver", "{\"codeLength\":6,\"sampleRate\":16000}");
        call("setHashKey", java.util.Collections.singletonMap("key", "trip-42"));
        assertEquals("trip-42", UltrasonicConfig.getInstance().getHashKey());
        assertEquals(6, UltrasonicConfig.getInstance().config.codeLength);

        // startParse answers success with a null value straight away, while parsing itself starts
        // afterwards.
        assertEquals(null, call("startParse", new HashMap<>()));
        // Parsing starts off the test thread, so the test polls up to 200 times, 10 ms apart.
        for (int i = 0; i < 200 && !manager.mReceiverProxy.parser.isParsing(); i++) {
            Thread.sleep(10);
        }
        assertTrue(manager.mReceiverProxy.parser.isParsing());
        call("stopParse", new HashMap<>());
        assertFalse(manager.mReceiverProxy.parser.isParsing());
        // Runs anything that starting or stopping posted to the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stopRightAfterStartEndsTheSession() throws Exception {
        UltrasonicParser parser = UltrasonicManager.getInstance().mReceiverProxy.parser;
        call("startParse", new HashMap<>());
        call("stopParse", new HashMap<>());
        // Handler messages with equal times run in posting order. So once this task runs,
        // everything the start and stop queued earlier has run too, and a stop that follows a
        // start at once must leave the parser idle.
        CountDownLatch done = new CountDownLatch(1);
        parser.handler.post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertFalse(parser.isParsing());
    }
}
