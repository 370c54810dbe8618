/*
 * Runs CameraActivity under Robolectric with an intent naming an output path, a camera type and a
 * tip text, and checks the result it returns. setUp points AppContext.context at the test
 * application and initializes Magnet before any activity is built. A capture does not finish
 * within one idle, so await alternates main-looper idling with short sleeps until the confirm
 * button appears or the activity finishes. The tests then check the result code, the error message
 * extra on failure, or the JPEG written to the output file.
 */
package com.meituan.qcs.android.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.module.toolkit.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The ID-card photo screen: take a picture, preview it, confirm; the JPEG lands in the given file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set before any CameraActivity is built, so code reading AppContext sees this test's
        // application.
        AppContext.context = app;
        // The lambda given to Magnet.init ignores its argument.
        Magnet.init(app, e -> { });
    }

    /**
     * Polls up to 300 times with 10 ms sleeps, at least 3 seconds, running main-looper tasks
     * between checks; fails with "timed out" if the condition is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Builds the launch intent for an ID-card face capture; passing an empty path gives the
     * no-target case.
     */
    private Intent intent(String path) {
        return new Intent(app, CameraActivity.class)
                .putExtra(CameraActivity.KEY_OUTPUT_PATH, path)
                .putExtra(CameraActivity.KEY_TYPE, CameraType.IDCard_Face.getValue())
                .putExtra(CameraActivity.KEY_TIP, "Front side of the ID card");
    }

    @Test
    public void takesConfirmsAndWritesJpeg() throws Exception {
        // Permission is granted before the activity is built because creation is where it is
        // checked, as refusesWithoutTargetOrPermission shows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // createTempFile creates the file on disk; missingTargetFileEndsWithError shows that a
        // path with no file ends in a cancel.
        File out = File.createTempFile("idcard", ".jpg");
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent(out.getPath())).setup();
        CameraActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView tip = activity.findViewById(R.id.camera_tip_text);
        assertEquals("Front side of the ID card", tip.getText().toString());
        activity.findViewById(R.id.camera_btn_take_picture).performClick();
        // The confirm button is looked up until it exists, which happens once the preview after
        // the capture is shown.
        await(() -> activity.findViewById(R.id.camera_btn_ok) != null);
        assertTrue(activity.getPreviewBitmap() != null);

        activity.findViewById(R.id.camera_btn_ok).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        byte[] jpeg = Files.readAllBytes(out.toPath());
        // More than 100 bytes rules out an empty or cut-short file.
        assertTrue(jpeg.length > 100);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file holds an encoded JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void withoutCameraConfigTheFallbackScreenTakesAndConfirms() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        File out = File.createTempFile("idcard", ".jpg");
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent(out.getPath()));
        CameraActivity activity = controller.get();
        // cameraConfig is cleared between building and setup, so creation runs with no camera
        // config and takes the fallback screen.
        activity.cameraConfig = null;
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.camera_btn_take_picture).performClick();
        await(() -> activity.findViewById(R.id.camera_btn_ok) != null);
        activity.findViewById(R.id.camera_btn_ok).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // out.length reads the written size without loading the file.
        assertTrue(out.length() > 100);
    }

    @Test
    public void refusesWithoutTargetOrPermission() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Only create() runs; the result is already set during creation.
        CameraActivity noTarget = Robolectric.buildActivity(CameraActivity.class, intent("")).create().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noTarget).getResultCode());
        // The message is compared exactly as the activity writes it.
        assertEquals("FilmPhotoFilePathe path can not be empty!",
                shadowOf(noTarget).getResultIntent().getStringExtra(CameraActivity.KEY_ERROR_MSG));

        // Denying after the first case means only the second activity lacks the permission.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        File out = File.createTempFile("idcard", ".jpg");
        CameraActivity denied = Robolectric.buildActivity(CameraActivity.class, intent(out.getPath())).create().get();
        assertEquals("Permission denied!", shadowOf(denied).getResultIntent().getStringExtra(CameraActivity.KEY_ERROR_MSG));
    }

    @Test
    public void missingTargetFileEndsWithError() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Names a path in the cache directory that is never created.
        File gone = new File(app.getCacheDir(), "not-created.jpg");
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent(gone.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.camera_btn_take_picture).performClick();
        // No confirm step comes: the activity finishes on its own after the capture when the file
        // is missing, so await waits for isFinishing.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("file not exists", shadowOf(activity).getResultIntent().getStringExtra(CameraActivity.KEY_ERROR_MSG));
    }
}
