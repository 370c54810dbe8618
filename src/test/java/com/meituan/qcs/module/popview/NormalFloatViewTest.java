/*
 * Checks the contact float view on the login screen. With loginHookEnabled set, the login
 * activity's content frame holds a FloatingView that wraps a ContactFloatView. A tap starts a dial
 * intent. Stopping the activity detaches the view, restarting it puts the same instance back, and
 * destroying it leaves none once the main looper has run. A second test makes sure that a float
 * view created right after destroyFloatView keeps the content set on it after the queued tasks
 * run.
 */
package com.meituan.qcs.module.popview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.login.popup.ContactFloatView;
import com.meituan.qcs.r.module.login.ui.DriverLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The login screen's contact float view, shown when the remote config enables the login hook. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "appstart.isolated")
public class NormalFloatViewTest {

    /**
     * Looks only at direct children of root and returns the first FloatingView found, or null.
     */
    private static FloatingView floatIn(FrameLayout root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof FloatingView) {
                return (FloatingView) child;
            }
        }
        return null;
    }

    @Test
    public void contactFloatsOnTheLoginScreenDialsOnTapAndGoesAwayOnStop() {
        // Set before the activity is built, so the flag is already on when setup runs.
        ConfigManager.getInstance().getConfig().loginHookEnabled = true;
        ActivityController<DriverLoginActivity> page = Robolectric.buildActivity(DriverLoginActivity.class).setup();
        FrameLayout root = page.get().findViewById(android.R.id.content);
        FloatingView floating = floatIn(root);
        assertTrue(floating != null && floating.getChildAt(0) instanceof ContactFloatView);

        floating.performClick();
        Intent dial = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());

        // Stopping the activity takes the float view out of the content frame.
        page.pause().stop();
        assertNull(floatIn(root));
        page.restart().resume();
        // Restarting puts back the very same instance; == rules out a newly built view.
        assertTrue(floatIn(root) == floating);
        page.pause().stop().destroy();
        // Removal after destroy goes through the main looper, so its tasks must run before the
        // check.
        ShadowLooper.idleMainLooper();
        assertNull(floatIn(root));
    }

    @Test
    public void contentSetRightAfterDestroyStaysOnTheNewView() {
        NormalFloatView pop = new NormalFloatView();
        pop.createView();
        // The new view is created straight after destroy, while tasks queued by destroy may still
        // be pending.
        pop.destroyFloatView();
        View content = new View(RuntimeEnvironment.getApplication());
        pop.createView().setContentView(content);
        // Runs those pending tasks. The new view must still hold the content that was set on it.
        ShadowLooper.idleMainLooper();
        assertTrue(pop.getFloatView() != null && pop.getFloatView().getChildAt(0) == content);
    }
}
