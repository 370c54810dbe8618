/*
 * Tests VideoPlayerView through its controller's playState. The first test serves a fixed body
 * from a local HttpServer on a free port. Playing its http URL must leave the exact bytes at
 * cacheDir/ms_video/clip.mp4 and reach state 3, while a path the server does not serve must reach
 * -1 and leave no file. The second test prepares media that never finishes, so the player stays in
 * state 1. It then releases the player and checks that 61 s of shadow time bring no state
 * callbacks. ShadowMediaPlayer needs media info registered for each data source it is to play.
 */
package com.meituan.qcs.ui.video_player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** An http video is downloaded into the app's cache first, then the local copy plays; a missing one shows the error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerViewTest {

    @Test
    public void httpVideoIsDownloadedThenPlayedFromTheCache() throws Exception {
        byte[] body = "not really a movie".getBytes("UTF-8");
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clips/clip.mp4", ex -> {
            // The declared length equals the body length, so the client reads the whole body.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            File cached = new File(activity.getCacheDir(), "ms_video/clip.mp4");
            // Registered under the cache path, not the URL, because the player plays the local
            // copy. The duration is 5000 ms and the preparation delay is 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
            VideoPlayerView player = new VideoPlayerView(activity);
            player.setVideoPath("http://127.0.0.1:" + server.getAddress().getPort() + "/clips/clip.mp4");
            player.findViewById(R.id.video_play).performClick();
            // Polls up to 250 × 20 ms = 5 s of real time, because the download runs off the main
            // looper.
            for (int i = 0; i < 250 && player.controller.playState != 3; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertArrayEquals(body, Files.readAllBytes(cached.toPath()));
            assertEquals(3, player.controller.playState);

            // a video the server does not have ends in the error state
            player.setVideoPath("http://127.0.0.1:" + server.getAddress().getPort() + "/clips/gone.mp4");
            player.findViewById(R.id.video_play).performClick();
            // The server has no context for gone.mp4, so the request fails.
            for (int i = 0; i < 250 && player.controller.playState != -1; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(-1, player.controller.playState);
            // No file is left in the cache for the failed download.
            assertEquals(false, new File(activity.getCacheDir(), "ms_video/gone.mp4").exists());
        } finally {
            // Stops the server even when an assert fails, freeing the port.
            server.stop(0);
        }
    }

    @Test
    public void aPlayerReleasedWhileBufferingReportsNothingAfterwards() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String path = activity.getCacheDir() + "/slow.mp4";
        // preparation never finishes, so the player stays in its buffering state
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, -1));
        VideoPlayerView player = new VideoPlayerView(activity);
        // The player is attached to the activity's window before playing.
        activity.setContentView(player);
        player.setVideoPath(path);
        player.findViewById(R.id.video_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // State 1 is the buffering state, held because preparation never ends.
        assertEquals(1, player.controller.playState);

        List<Integer> states = new ArrayList<>();
        // The listener is added only after buffering is reached, so the list records only changes
        // that come after release.
        player.setPlayStateChangeListener(states::add);
        player.release();
        // 61 s of shadow time runs any posted task due within a minute, so a late state change
        // would be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(new ArrayList<Integer>(), states);
    }
}
