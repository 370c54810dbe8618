/*
 * Robolectric tests of ScreenShotActivity, whose commit button uploads the edited picture. setUp
 * starts a local HttpServer on /upload and sets up ScreenShotManager with a theme, that upload URL
 * and a listener that records returned paths. The handler answers with a path only when the
 * multipart body holds a part named file, with filename picture.jpg, that carries JPEG data.
 * open() creates an empty image file in the cache directory and launches the activity on it.
 * commitAndWait clicks commit and pumps the looper until a path is recorded or a toast shows. The
 * tests cover a successful upload, a reply without a path, a malformed URL and the mode buttons.
 */
package com.meituan.android.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.meituan.android.screenshot.manager.ScreenShotManager;
import com.meituan.android.screenshot.manager.ScreenShotSettings;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenShotActivityTest {
    private HttpServer server;
    private final List<String> uploaded = new ArrayList<>();
    /**
     * Volatile because the test writes it and the server thread reads it.
     */
    private volatile boolean answerWithPath = true;

    @Before
    public void setUp() throws Exception {
        // Local stand-in of the upload service: answers with the stored path of the JPEG it got.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) body.write(buf, 0, n);
            }
            // ISO-8859-1 maps every byte to one char, so binary bytes such as the JPEG start
            // marker survive for the contains check.
            String text = new String(body.toByteArray(), StandardCharsets.ISO_8859_1);
            boolean jpeg = text.contains("name=\"file\"; filename=\"picture.jpg\"") && text.contains("\u00ff\u00d8");
            // The path holds the body size, so a 12,345-byte body gives "/img/12345.jpg", the form
            // the first test matches.
            String reply = answerWithPath && jpeg ? "{\"success\":true,\"path\":\"/img/" + body.size() + ".jpg\"}" : "{\"success\":false}";
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
        });
        server.start();
        ScreenShotSettings settings = new ScreenShotSettings();
        settings.themeResId = R.style.ScreenshotThemeBase;
        settings.uploadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
        // Each path reported by the manager lands in uploaded, which commitAndWait watches.
        settings.uploadListener = (Context ctx, String path) -> uploaded.add(path);
        ScreenShotManager.getInstance().init(RuntimeEnvironment.getApplication(), settings);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private ScreenShotActivity open() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        // The file is empty; only its path goes to the activity through the intent extra.
        image.createNewFile();
        Intent intent = new Intent().putExtra(ScreenShotActivity.EXTRA_IMAGE_URI, image.getPath());
        // setup() runs the activity through create, start and resume, so its action bar and views
        // exist.
        return Robolectric.buildActivity(ScreenShotActivity.class, intent).setup().get();
    }

    private void commitAndWait(ScreenShotActivity activity) throws Exception {
        // The commit button lives in the action bar's custom view, not in the content layout.
        View commit = activity.getSupportActionBar().getCustomView().findViewById(R.id.screen_shot_commit);
        commit.performClick();
        long end = System.currentTimeMillis() + 10000;
        // Either outcome ends the wait, and a 10 s limit keeps a test from hanging.
        while (uploaded.isEmpty() && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void commitUploadsTheMarkedUpJpegAndReportsThePath() throws Exception {
        ScreenShotActivity activity = open();
        commitAndWait(activity);
        assertEquals(1, uploaded.size());
        assertTrue(uploaded.get(0).matches("/img/\\d+\\.jpg"));
    }

    @Test
    public void replyWithoutPathShowsTheFailureToast() throws Exception {
        // The server then answers success false even for a valid JPEG.
        answerWithPath = false;
        ScreenShotActivity activity = open();
        commitAndWait(activity);
        assertTrue(uploaded.isEmpty());
        assertEquals(activity.getString(R.string.screenshot_upload_image_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedUploadAddressShowsTheFailureToast() throws Exception {
        // setUp initialises the manager again before every test, so this change stays within this
        // test.
        ScreenShotManager.getInstance().settings.uploadUrl = "not a url";
        ScreenShotActivity activity = open();
        commitAndWait(activity);
        assertEquals(activity.getString(R.string.screenshot_upload_image_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modeButtonsSwitchTheViewAndAMissingImageFinishesAtOnce() throws Exception {
        ScreenShotActivity activity = open();
        activity.findViewById(R.id.screen_shot_mosaic).performClick();
        // Mode 2 follows the mosaic button, which is also marked selected.
        assertEquals(2, ScreenShotActivity.getScreenShotView(activity).mode);
        assertTrue(activity.findViewById(R.id.screen_shot_mosaic).isSelected());
        activity.findViewById(R.id.screen_shot_back).performClick();
        // The back button leaves the mode unchanged.
        assertEquals(2, ScreenShotActivity.getScreenShotView(activity).mode);
        activity.findViewById(R.id.screen_shot_mark).performClick();
        assertEquals(3, ScreenShotActivity.getScreenShotView(activity).mode);

        // Without the image extra, create() already finishes the activity.
        ScreenShotActivity empty = Robolectric.buildActivity(ScreenShotActivity.class, new Intent()).create().get();
        assertTrue(empty.isFinishing());
    }
}
