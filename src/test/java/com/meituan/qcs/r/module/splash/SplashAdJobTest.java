/*
 * Runs the whole app start with the agreement already accepted and opens SplashActivity from the
 * launcher intent. It then checks that the ad and its skip countdown show, and that the countdown
 * keeps the splash open past its normal delay. Tapping skip starts
 * FlutterContainerWorkbenchActivity and finishes the splash.
 */
package com.meituan.qcs.r.module.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.meituan.qcs.r.module.flutter.view.FlutterContainerWorkbenchActivity;
import com.meituan.qcs.r.module.splash.ui.SplashActivity;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash shows the ad service's ad with its skip countdown; skip leaves for the main screen. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts in these tests; a sandbox of their own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class SplashAdJobTest {

    @Test
    public void theAdCountsDownPastTheSplashDelayAndSkipGoesToTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The agreement flag is stored before onCreate so the app start takes the agreed path.
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Runs work the splash posted during setup, so the ad view and countdown are in place
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        TextView skip = splash.findViewById(R.id.tv_advertising_skips);
        assertTrue(splash.findViewById(R.id.iv_advertising).isShown());
        assertEquals("Skip 3", skip.getText().toString());
        // Moving the main looper clock forward 2 s takes the countdown from 3 to 1, one step per
        // second.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Skip 1", skip.getText().toString());
        assertNull("the splash delay is over but the ad still counts down", shadowOf(app).getNextStartedActivity());

        skip.performClick();
        // The skip click starts the next screen right away; no looper idling is needed.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FlutterContainerWorkbenchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
