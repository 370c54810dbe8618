/*
 * Drives the face-verification steps under Robolectric. Each test registers a request code and its
 * expected answer with VerifyServer, shows a face fragment either directly or through YodaManager,
 * and clicks its views. It then idles the main looper so posted work runs, and checks what reached
 * the host callback. All tests share one host callback, which appends one word per outcome to
 * outcome, so an assertion on the whole list shows exactly which callbacks fired and in what
 * order. Tests that need a preview call frontCamera before the step opens; the no-camera test
 * leaves it out.
 */
package com.meituan.android.yoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.yoda.fragment.FaceDetectionLoginFragment;
import com.meituan.android.yoda.fragment.face.FaceDetectionSubFragment2;
import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.network.VerifyServer;
import com.meituan.android.yoda.plugins.PluginRegistry;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.widget.view.YodaDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The face steps on a stand-in front camera against the verification-service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FaceStepsTest {
    /**
     * Rebuilt in setUp before every test, so fragments added by one test are never found by
     * another's lookups.
     */
    private FragmentActivity activity;
    /**
     * Outcome words in arrival order; comparing to a one-element list proves that exactly one
     * callback fired.
     */
    private final List<String> outcome = new ArrayList<>();
    private final RequestCallback host = new RequestCallback() {
        @Override
        public void onYodaResponse(String requestCode, String responseCode) {
            outcome.add("passed");
        }

        @Override
        public void onCancel(String requestCode) {
            outcome.add("cancel");
        }

        @Override
        public void onError(String requestCode, Error error) {
            // The error code is appended so a test can tell an error from "passed" or "cancel" by
            // prefix without fixing the code.
            outcome.add("error " + error.code);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Registers camera id 0 as front-facing on ShadowCamera; without this call no camera is
     * registered, which is the case noCameraEndsWithTheError relies on.
     */
    private void frontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
    }

    private <F extends Fragment> F show(F fragment) {
        // commitNow attaches the fragment synchronously so getView is non-null on return; idling
        // afterwards runs whatever the fragment posted while starting.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /** Through YodaManager, which closes the step once it passes: the face listeners still hear it. */
    @Test
    public void passedFaceReachesHostAndFaceListeners() {
        frontCamera();
        byte[] frame = "a face in the preview".getBytes();
        Map<String, Object> info = new HashMap<>();
        info.put("type", FaceDetectionLoginFragment.TYPE_FACE);
        info.put("action", "login");
        // The expected faceImage is the NO_WRAP Base64 of the very bytes delivered as the preview
        // frame below, so this capture is the one that passes.
        VerifyServer.open("rc-face", info, Collections.singletonMap("faceImage", Base64.encodeToString(frame, Base64.NO_WRAP)));
        List<String> faces = new ArrayList<>();
        // The registry is a shared instance, so the listener is removed at the end of the test; it
        // keeps the first result's image bytes so the assertion can compare them as text.
        PluginRegistry.getInstance().faceDetectionListeners.add(results -> faces.add(new String(results[0].image)));
        YodaManager.create(activity, host).start("rc-face");
        ShadowLooper.idleMainLooper();
        // YodaManager keeps the current step under the "yoda_step" tag.
        FaceDetectionLoginFragment face = (FaceDetectionLoginFragment) activity.getSupportFragmentManager().findFragmentByTag("yoda_step");
        assertTrue(FaceDetectionLoginFragment.getCamera(face).isPreviewing());
        // The front camera delivers a preview frame.
        Camera camera = ReflectionHelpers.getField(FaceDetectionLoginFragment.getCamera(face), "camera");
        // Hands the frame to the preview callback the fragment registered on the underlying
        // Camera, the same way a live preview would.
        Shadows.shadowOf(camera).invokePreviewCallback(frame);
        face.getView().findViewById(R.id.yoda_face_start).performClick();
        // Runs main-looper tasks due within the next three seconds, so delayed work after the
        // submit also completes.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Collections.singletonList("passed"), outcome);
        // The step is already gone after passing, yet the next assertion shows the face listeners
        // still received the captured frame.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("yoda_step"));
        assertEquals(Collections.singletonList("a face in the preview"), faces);
        assertTrue(Statistics.getChannel("techportal").getEvents().contains("view b_usqw4ety c_qbkemhd7"));
        PluginRegistry.getInstance().faceDetectionListeners.clear();
    }

    @Test
    public void refusedFaceOffersRetryThenQuit() {
        frontCamera();
        // No preview frame is delivered and the expected faceImage is not the Base64 of any frame,
        // so every submit in this test is refused.
        VerifyServer.open("rc-face2", new HashMap<String, Object>(), Collections.singletonMap("faceImage", "someone else"));
        FaceDetectionLoginFragment face = show(FaceDetectionLoginFragment.newInstance("rc-face2", "login", host));
        face.getView().findViewById(R.id.yoda_face_start).performClick();
        ShadowLooper.idleMainLooper();
        // On the refusal dialog, the left button retries and the right button quits.
        YodaDialog dialog = FaceDetectionLoginFragment.getDialog(face);
        assertTrue(dialog.isShowing());
        dialog.getLeftButton().performClick();
        ShadowLooper.idleMainLooper();
        // Retrying restarts the camera preview so a new capture can be taken.
        assertTrue(FaceDetectionLoginFragment.getCamera(face).isPreviewing());
        // The second submit is refused again; the test then presses the right button on the dialog
        // object fetched earlier.
        face.getView().findViewById(R.id.yoda_face_start).performClick();
        ShadowLooper.idleMainLooper();
        dialog.getRightButton().performClick();
        assertEquals(Collections.singletonList("cancel"), outcome);
        // Quitting records cancelReason as the fragment's finish status, and the host hears a
        // cancel.
        assertEquals(face.cancelReason, face.getFinishStatus());
    }

    @Test
    public void noCameraEndsWithTheError() {
        // No camera is registered here, so the fragment shows its dialog as soon as it starts;
        // pressing the right button ends the step with an error of unasserted code.
        FaceDetectionLoginFragment face = show(FaceDetectionLoginFragment.newInstance("rc-face3", "login", host));
        FaceDetectionLoginFragment.getDialog(face).getRightButton().performClick();
        assertEquals(1, outcome.size());
        assertTrue(outcome.get(0).startsWith("error"));
    }

    @Test
    public void secondLayoutClosesWithACancel() {
        // The holder is how the second-layout fragment receives the host callback.
        FaceDetectionSubFragment2.CallbackHolder holder = new FaceDetectionSubFragment2.CallbackHolder();
        holder.responseListener = host;
        FaceDetectionSubFragment2 face = show(FaceDetectionSubFragment2.newInstance("rc-face4", holder));
        face.getView().findViewById(R.id.yoda_face_close).performClick();
        // Closing marks the fragment interrupted and moves it to closedState before the host hears
        // the cancel.
        assertTrue(face.isInterrupted());
        assertEquals(face.closedState, face.getState());
        assertEquals(Collections.singletonList("cancel"), outcome);
    }
}
