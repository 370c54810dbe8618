/*
 * Starts the whole app with the agreement marked as accepted, opens the workbench container from
 * the main intent, and then drives the permission helpers bound to that screen. A system prompt is
 * answered by handing the screen's shadow a result intent holding the request-permissions name and
 * result extras, then idling the main looper. Each test checks what reaches a recording
 * ExceptionListener or the agency's callback: grants, denials with or without rationale, a second
 * ask while a prompt shows, a re-ask after an explained refusal, and a released checker.
 */
package com.meituan.qcs.r.module.homepage.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerWorkbenchActivity;
import com.meituan.qcs.r.module.homepage.agency.WorkBenchPermissionAgency;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.homepage.permission.danger.ExceptionListener;
import com.meituan.qcs.r.module.homepage.permission.danger.PermissionChecker2;
import com.meituan.qcs.r.module.permissions.PermissionRequester;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.tenant.android.MApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runtime permissions asked from the workbench (the main screen) once the app has started. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts in these tests; a sandbox of their own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class WorkbenchPermissionJobTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;

    private Application app;
    private ActivityController<FlutterContainerWorkbenchActivity> workbench;
    /**
     * Each listener callback in order: "granted", or the rationale flag and the denied list, for
     * example "false:[android.permission.ACCESS_COARSE_LOCATION]".
     */
    private final List<String> heard = new ArrayList<>();

    private final ExceptionListener listener = new ExceptionListener() {
        @Override
        public void onGranted() {
            heard.add("granted");
        }

        @Override
        public void onResult(boolean canShowRationale, List<String> denied) {
            heard.add(canShowRationale + ":" + denied);
        }
    };

    @Before
    public void openWorkbench() {
        app = RuntimeEnvironment.getApplication();
        // an agreed start runs the full app start, which hands the homepage its permission helpers
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        ((MApplication) app).onCreate();
        // The router is looked up only after onCreate has run the app start. setup() takes the
        // container through its start-up lifecycle with the main intent, and the first test
        // expects this to bind the agency.
        Intent main = ServiceLocator.getService(IMainActivityRouter.class).getMainIntent(app);
        workbench = Robolectric.buildActivity(FlutterContainerWorkbenchActivity.class, main).setup();
    }

    /** The app's singletons outlive a test: the workbench goes as it does in the app. */
    @After
    public void closeWorkbench() {
        // A test may already have destroyed the screen, as the agency test does, so teardown runs
        // only on a live one.
        if (!workbench.get().isDestroyed()) {
            workbench.pause().stop().destroy();
        }
    }

    /**
     * Finds the requester fragment by its tag; null means no request was started from the
     * workbench.
     */
    private PermissionRequester.RequestFragment prompt() {
        return (PermissionRequester.RequestFragment) workbench.get().getSupportFragmentManager()
                .findFragmentByTag("qcs_permission_requester");
    }

    /** The user answers the system prompt; the answer comes back through the screen as the system sends it. */
    private void answer(String[] permissions, int... results) {
        ShadowActivity screen = shadowOf(workbench.get());
        // Takes the permission request the prompt launched for a result and pairs the answer with
        // it. Results use the PackageManager codes, 0 for granted and -1 for denied. Idling the
        // main looper lets the callbacks run before the test asserts.
        Intent prompt = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void workbenchAgencyReportsEachPermissionByItsShortName() {
        WorkBenchPermissionAgency agency = WorkBenchPermissionAgency.getInstance();
        assertSame("the workbench screen binds the agency", workbench.get(), agency.hostActivity);
        // Camera is granted before asking, so the prompt only asks for fine location, as the
        // answer's single name shows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        final Map[] result = new Map[1];
        // The agency takes short names, "camera" and "location", and reports in a map keyed by
        // short names; location comes back under "fineLocation". The test expects the values 1 and
        // 3 for these two.
        agency.applyPermissions(Arrays.asList("camera", "location"), false, map -> result[0] = map);
        answer(new String[]{FINE}, -1);
        assertEquals(1, result[0].get("camera"));
        assertEquals(3, result[0].get("fineLocation"));

        // Destroying the screen must clear hostActivity; teardown then skips the already destroyed
        // screen.
        workbench.pause().stop().destroy();
        assertNull("destroying the workbench lets the agency go", agency.hostActivity);
    }

    @Test
    public void checkerGrantsAtOnceOrReportsWhatIsStillDenied() {
        PermissionChecker2 checker = PermissionChecker2.getInstance();
        checker.requestLocationPermissions(listener);
        // Fine location is granted in the shadow while the answer denies coarse. With no rationale
        // set, only coarse is reported, with a false rationale flag.
        shadowOf(app).grantPermissions(FINE);
        answer(new String[]{FINE, COARSE}, 0, -1);
        assertEquals("after a refusal with no rationale the still missing one comes back",
                Arrays.asList("false:[" + COARSE + "]"), heard);

        // With both permissions already granted, the checker reports granted straight away, with
        // no prompt to answer.
        shadowOf(app).grantPermissions(FINE, COARSE);
        heard.clear();
        checker.requestLocationPermissions(listener);
        assertEquals(Arrays.asList("granted"), heard);
        assertTrue(checker.hasLocationPermissions());
    }

    @Test
    public void aPromptTheSystemCancelsIsNotTakenAsGranted() {
        PermissionChecker2 checker = PermissionChecker2.getInstance();
        checker.requestLocationPermissions(listener);
        // a second ask while the first prompt shows is cancelled by the system (empty answer)
        checker.requestLocationPermissions(listener);
        // Neither ask has reported yet, so the second ask produced no immediate result.
        assertTrue(heard.isEmpty());
        answer(new String[]{FINE, COARSE}, -1, -1);
        // One answer to the shown prompt yields a single report for both asks, with both
        // permissions denied.
        assertEquals(Arrays.asList("false:[" + FINE + ", " + COARSE + "]"), heard);
    }

    @Test
    public void aRefusalThatMayBeExplainedIsReportedOrAskedAgain() {
        PermissionChecker2 checker = PermissionChecker2.getInstance();
        // The package manager shadow now says the coarse refusal can be explained.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(COARSE, true);
        // With false as the second argument, an explained refusal is reported at once with
        // rationale true.
        checker.checkPermissions(new String[]{COARSE}, false, listener);
        answer(new String[]{COARSE}, -1);
        assertEquals(Arrays.asList("true:[" + COARSE + "]"), heard);

        heard.clear();
        // With true, the same refusal leads to a new prompt instead of a report. The test answers
        // twice, and the second answer, given after the grant, yields "granted".
        checker.checkPermissions(new String[]{COARSE}, true, listener);
        answer(new String[]{COARSE}, -1);
        assertTrue("asked again instead of reporting " + heard, heard.isEmpty());
        shadowOf(app).grantPermissions(COARSE);
        answer(new String[]{COARSE}, 0);
        assertEquals(Arrays.asList("granted"), heard);
    }

    @Test
    public void aReleasedCheckerReportsTheMissingPermissionsWithoutAsking() {
        PermissionChecker2 checker = PermissionChecker2.getInstance();
        // Once released, the checker reports every missing permission at once with rationale
        // false, and starts no requester fragment.
        checker.release();
        checker.checkPermissions(new String[]{FINE, COARSE}, false, listener);
        assertEquals(Arrays.asList("false:[" + FINE + ", " + COARSE + "]"), heard);
        assertNull(prompt());
    }
}
