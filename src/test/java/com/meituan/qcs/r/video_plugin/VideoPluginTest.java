/*
 * Tests the video plugin registered on the engine that TestFlutterEnv starts, acting as Dart on
 * two channels. "qcs_r_video_plugin" handles orientation, release and unknown methods, and
 * "qcs_r_video_view_0" belongs to the first view created. A Dart handler set on the view channel
 * captures what the view sends back, so play-state changes can be read after clicking the player's
 * controls. The main looper is idled after each call and click so posted work and replies finish
 * before the assertions.
 */
package com.meituan.qcs.r.video_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.init.TestFlutterEnv;
import com.meituan.qcs.ui.video_player.R;
import com.meituan.qcs.ui.video_player.VideoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

/** The video plugin as the app's Flutter side starts it, driven over its channels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPluginTest {

    /**
     * Collects one channel answer. answered is set only by success, while error and notImplemented
     * fill in the error string.
     */
    private static final class Reply implements MethodChannel.Result {
        Object value;
        String error;
        boolean answered;

        @Override
        public void success(Object result) {
            value = result;
            answered = true;
        }

        @Override
        public void error(String code, String message, Object details) {
            error = code + ":" + message;
        }

        @Override
        public void notImplemented() {
            error = "notImplemented";
        }
    }

    private static Reply call(DartExecutor dart, String channel, String method, Object args) {
        Reply reply = new Reply();
        dart.invokeFromDart(channel, new MethodCall(method, args), reply);
        // Idles the main looper so a reply posted there arrives before the Reply is read.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    @Test
    public void videoViewRotatesTheScreenAndPlaysTheChangedVideo() {
        Application app = RuntimeEnvironment.getApplication();
        TestFlutterEnv.start(app);
        FlutterEngine engine = FlutterManager.getEngine();
        DartExecutor dart = engine.getDartExecutor();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Attaching the engine to the activity lets the plugin change that activity's orientation.
        engine.attachToActivity(activity);

        // the Dart side asks for a full-screen video view (the first view gets id 0)
        PlatformView view = engine.getPlatformViewRegistry().createView("qcs.r.android/video_view", activity,
                Collections.singletonMap("fullScreenMode", true));
        // The platform view wraps the VideoPlayerView as its first child, and its play and pause
        // buttons are clicked below.
        VideoPlayerView player = (VideoPlayerView) ((ViewGroup) view.getView()).getChildAt(0);
        List<MethodCall> toDart = new ArrayList<>();
        // The handler records each MethodCall the view sends and never replies.
        dart.setDartHandler("qcs_r_video_view_0", (message, reply) -> toDart.add(message));

        // landscape is requested once; asking again changes nothing
        assertEquals(Boolean.TRUE, call(dart, "qcs_r_video_plugin", "changeOrientation", true).value);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // The same request a second time returns FALSE because the screen is already landscape.
        assertEquals(Boolean.FALSE, call(dart, "qcs_r_video_plugin", "changeOrientation", true).value);

        // a local video is set over the view's channel and played from the controls
        String path = app.getCacheDir() + "/clip.mp4";
        // Registers an 8000 ms clip with no preparation delay in ShadowMediaPlayer, so preparing
        // this path succeeds without a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(8000, 0));
        // changeVideo answers with the path it was given.
        assertEquals(path, call(dart, "qcs_r_video_view_0", "changeVideo",
                Collections.singletonMap("videoPath", path)).value);
        player.findViewById(R.id.video_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> states = new ArrayList<>();
        // Keeps only the onPlayStateChanged calls, in the order they were sent.
        for (MethodCall m : toDart) {
            if (m.method.equals("onPlayStateChanged")) {
                states.add(m.arguments);
            }
        }
        // preparing, then playing (public codes 1 and 2)
        assertEquals(2, states.get(states.size() - 1));
        assertTrue(states.contains(1));

        // the paused player reports state 3; an unknown method is not implemented
        player.findViewById(R.id.video_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After pause, the last call sent to Dart is expected to carry state 3.
        assertEquals(3, toDart.get(toDart.size() - 1).arguments);
        assertEquals("notImplemented", call(dart, "qcs_r_video_plugin", "noSuchMethod", null).error);
        // Releases the player so it does not outlive the test.
        call(dart, "qcs_r_video_plugin", "releaseVideoPlayer", null);
    }

    @Test
    public void releasingThePlayerAnswersDart() {
        TestFlutterEnv.start(RuntimeEnvironment.getApplication());
        DartExecutor dart = FlutterManager.getEngine().getDartExecutor();
        // Checks only that success was called; the value it carried is not examined.
        assertTrue("releaseVideoPlayer was not answered", call(dart, "qcs_r_video_plugin", "releaseVideoPlayer", null).answered);
    }
}
