/*
 * Drives the "QcsrService" method channel of the engine started by TestFlutterEnv as if the calls
 * came from Dart. It checks the media volume percentage and the list of home-message guides still
 * to show. The call helpers pass a MethodCall through invokeFromDart and return whatever the
 * Result received. They return at once, so they rely on handlers answering synchronously.
 */
package com.meituan.qcs.r.plugins;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.init.TestFlutterEnv;
import com.meituan.qcs.r.module.toolkit.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;

/** The "QcsrService" volume and home-message handlers, registered by the app's Flutter start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolumeAndHomeMessageHandlersTest {

    private static Object call(String method) {
        return call(method, new HashMap<>());
    }

    private static Object call(String method, Object args) {
        // Starts as "no reply" so a handler that never answers shows up in the assertions. Errors
        // and notImplemented are also turned into strings.
        AtomicReference<Object> reply = new AtomicReference<>("no reply");
        FlutterManager.getEngine().getDartExecutor().invokeFromDart("QcsrService", new MethodCall(method, args),
                new MethodChannel.Result() {
                    @Override public void success(Object r) { reply.set(r); }
                    @Override public void error(String c, String m, Object d) { reply.set("error " + c); }
                    @Override public void notImplemented() { reply.set("notImplemented"); }
                });
        return reply.get();
    }

    @Test
    public void mediaVolumeComesAsTruncatedPercentAndWorkBenchMessagesAsTheGuidesStillToShow() {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext.context is set before the Flutter environment starts, because the handlers
        // are expected to read it.
        AppContext.context = app;
        TestFlutterEnv.start(app);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // The expected percent is truncated by the int cast. For example, with a maximum of 15, 7f
        // / 15 * 100 = 46.67 becomes 46.
        assertEquals((int) (7f / max * 100), call("getMediaVolumeValue"));
        assertEquals(Arrays.asList("backgroundGuide", "floatGuide"), call("workBenchMsgQuery"));
        Map<String, Object> floatGuideShown = new HashMap<>();
        floatGuideShown.put("key", "floatDialogCanShow");
        floatGuideShown.put("update", true);
        // Caching floatDialogCanShow as updated drops floatGuide from both queries below, leaving
        // only backgroundGuide.
        call("cacheValue", floatGuideShown);
        assertEquals(Collections.singletonList("backgroundGuide"), call("workBenchMsgQuery"));
        assertEquals(Collections.singletonList("backgroundGuide"), call("loadCacheInsertMsgTypes"));
    }
}
