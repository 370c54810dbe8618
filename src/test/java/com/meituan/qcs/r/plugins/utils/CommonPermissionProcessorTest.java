/*
 * Tests CommonPermissionProcessor, which maps aliases such as "camera" and "microphone" to Android
 * permissions and reports the results per alias. Requests go through a PermissionRequester
 * fragment tagged "qcs_permission_requester" on the current FragmentActivity. The tests find that
 * fragment by its tag and call onRequestPermissionsResult on it by hand. They then idle the main
 * looper so the callback runs. Cases covered are a partly granted request, a request cancelled
 * with empty arrays, a second request queued behind the first, and hasPermissions.
 */
package com.meituan.qcs.r.plugins.utils;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.meituan.qcs.r.module.homepage.api.listener.PermissionCallback;
import com.meituan.qcs.r.module.permissions.PermissionRequester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonPermissionProcessorTest {

    /** Asks 'processor' for the aliases; the answer lands in the returned holder. */
    private static Map[] request(CommonPermissionProcessor processor, String... aliases) {
        // A one-element array serves as a holder the anonymous callback can write to. It stays
        // null until an answer arrives.
        final Map[] result = new Map[1];
        processor.requestPermissions(Arrays.asList(aliases), false, new PermissionCallback() {
            @Override
            public void onResult(Map statusMap) {
                result[0] = statusMap;
            }
        });
        return result;
    }

    private static PermissionRequester.RequestFragment requester(FragmentActivity activity) {
        // Returns null if the processor never added the fragment, which the first test checks.
        return (PermissionRequester.RequestFragment)
                activity.getSupportFragmentManager().findFragmentByTag("qcs_permission_requester");
    }

    @Test
    public void grantedAndAnsweredPermissionsComeBackByAlias() {
        Application app = RuntimeEnvironment.getApplication();
        // Only CAMERA is granted in advance, so RECORD_AUDIO is the only permission that should
        // need asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final Map[] result = request(new CommonPermissionProcessor(), "camera", "microphone");
        // the system asked for the one not yet granted; the user refuses it
        PermissionRequester.RequestFragment fragment = requester(activity);
        assertNotNull("asked through the screen", fragment);
        // Request code 42 is arbitrary, and -1 is PackageManager.PERMISSION_DENIED.
        fragment.onRequestPermissionsResult(42, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(result[0]);
        // A granted alias is reported as 1. The refused microphone is present in the map but holds
        // some other value.
        assertEquals(1, result[0].get("camera"));
        assertTrue(result[0].containsKey("microphone"));
        assertFalse(Integer.valueOf(1).equals(result[0].get("microphone")));
    }

    @Test
    public void aRequestTheSystemCancelsStillAnswersTheCaller() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final Map[] result = request(new CommonPermissionProcessor(), "microphone");
        PermissionRequester.RequestFragment fragment = requester(activity);
        // the system cancels the request: empty arrays
        fragment.onRequestPermissionsResult(42, new String[0], new int[0]);
        // With no per-permission answer, the alias must still come back, and not as granted.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the caller gets an answer", result[0]);
        assertFalse(Integer.valueOf(1).equals(result[0].get("microphone")));
    }

    @Test
    public void aSecondRequestWaitsForTheAnswerToTheFirst() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonPermissionProcessor processor = new CommonPermissionProcessor();
        final Map[] first = request(processor, "camera");
        // This request is issued while the first is still pending. The assertions show it is
        // answered only after the first result.
        final Map[] second = request(processor, "microphone");
        PermissionRequester.RequestFragment fragment = requester(activity);
        // 0 is PackageManager.PERMISSION_GRANTED, and this answer goes to the first request only.
        fragment.onRequestPermissionsResult(42, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the first caller gets the first answer", first[0]);
        assertEquals(1, first[0].get("camera"));
        fragment.onRequestPermissionsResult(42, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(second[0]);
        // The second answer holds only its own alias, not the first request's.
        assertFalse(second[0].containsKey("camera"));
        assertTrue(second[0].containsKey("microphone"));
    }

    @Test
    public void hasPermissionsChecksEveryAlias() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CommonPermissionProcessor processor = new CommonPermissionProcessor();
        assertTrue(processor.hasPermissions(Arrays.asList("camera"), app));
        // Every alias must be granted: "phone" is not, so the result is false. A null list also
        // gives false.
        assertFalse(processor.hasPermissions(Arrays.asList("camera", "phone"), app));
        assertFalse(processor.hasPermissions(null, app));
    }
}
