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

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 13: the "QcsrService" volume and home-message handlers, registered by the app's Flutter start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolumeAndHomeMessageHandlersTest {

    private static Object call(String method) {
        AtomicReference<Object> reply = new AtomicReference<>("no reply");
        FlutterManager.getEngine().getDartExecutor().invokeFromDart("QcsrService", new MethodCall(method, new HashMap<>()),
                new MethodChannel.Result() {
                    @Override public void success(Object r) { reply.set(r); }
                    @Override public void error(String c, String m, Object d) { reply.set("error " + c); }
                    @Override public void notImplemented() { reply.set("notImplemented"); }
                });
        return reply.get();
    }

    @Test
    public void mediaVolumeComesAsTruncatedPercentAndCachedTypesAsList() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        TestFlutterEnv.start(app);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        assertEquals((int) (7f / max * 100), call("getMediaVolumeValue"));
        assertTrue(call("loadCacheInsertMsgTypes") instanceof List);
    }
}
