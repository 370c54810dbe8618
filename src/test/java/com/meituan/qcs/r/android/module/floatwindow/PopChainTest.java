/*
 * Drives the float window's pop chain in two ways. One test starts the whole app and follows the
 * real window manager as an activity goes to the background and back. The other runs the
 * interceptor chain by hand against a fake window, while flipping the foreground flag, the
 * force-hidden flag and the stored switch. The manager is initialised before each test with a
 * listener that reads the shared popup array on every call.
 */
package com.meituan.qcs.r.android.module.floatwindow;

import android.app.Activity;
import android.app.Application;

import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.r.android.module.floatwindow.base.ui.FloatWindowUi;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowController;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowManager;
import com.meituan.qcs.r.android.module.floatwindow.qcs.intercept.PopInterceptorManager;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PopChainTest {

    /**
     * The fake window only tracks a showing flag, so the tests can read what the chain decided
     * without touching a real window manager.
     */
    static final class Window implements FloatWindowUi {
        boolean showing;

        @Override
        public void show() {
            showing = true;
        }

        @Override
        public void hide() {
            showing = false;
        }

        @Override
        public boolean isShowing() {
            return showing;
        }
    }

    /**
     * The listener reads these entries on every call, so a test changes the chain's view of them
     * by writing into the array, with no need to re-initialise the manager.
     */
    private final boolean[] popup = {true, false}; // enabled, forceHidden
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FloatWindowManager.getInstance().init(app, new FloatWindowController.ExceptionListener() {
            @Override
            public boolean isForceHidden() {
                return popup[1];
            }

            @Override
            public boolean isPopupEnabled() {
                return popup[0];
            }
        });
    }

    private PopInterceptorManager chain(Window window) {
        // A new chain is built for each run, but all of them share the controller's
        // floatWindowState.
        return new PopInterceptorManager(window, FloatWindowController.getInstance().floatWindowState, app);
    }

    private boolean floatWindowShown() {
        android.view.WindowManager wm = (android.view.WindowManager) app.getSystemService(android.content.Context.WINDOW_SERVICE);
        org.robolectric.shadows.ShadowWindowManagerImpl shadow = org.robolectric.shadow.api.Shadow.extract(wm);
        // The window counts as shown when a FloatingView is among the views added to the shadow
        // window manager.
        return shadow.getViews().stream().anyMatch(v -> v instanceof com.meituan.qcs.module.popview.FloatingView);
    }

    /** From the app start, the working driver's switch to the background shows the float window; back in front it goes. */
    @Test
    @org.robolectric.annotation.Config(instrumentedPackages = "appstart.isolated")
    public void backgroundPopShowsTheWindowWhenSwitchedOn() {
        // Config, driver state and switch are set after onCreate and before the activity moves, so
        // the background switch sees them all.
        PreferenceStore.getDefault().commitBoolean(com.meituan.qcs.r.module.splash.utils.AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        com.meituan.qcs.r.module.config.ConfigManager.getInstance().getConfig().popupOpen = true;
        DriverManager.getInstance().getDriver().turnWorkOn();
        PreferenceStore.getDefault().commitBoolean("float_window_switch_key", true);
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(floatWindowShown());
        // Pausing and stopping the only activity puts the app in the background. That lets the
        // chain run with the switch on, and the window is added.
        page.pause().stop();
        assertTrue(floatWindowShown());
        // Returning to the foreground removes the window again.
        page.restart().resume();
        assertFalse(floatWindowShown());
    }

    @Test
    public void switchOffForceHiddenOrForegroundKeepTheWindowDown() {
        // The driver is set to working here too, so it is the foreground flag and later the
        // force-hidden flag that keep the window down, and not the driver's state.
        Robolectric.buildActivity(Activity.class).setup();
        DriverManager.getInstance().getDriver().turnWorkOn();
        Window window = new Window();
        // foreground: the chain does not run
        ActivityTracker.getInstance().inBackground = false;
        chain(window).processOnMainThread();
        assertFalse(window.isShowing());

        ActivityTracker.getInstance().inBackground = true;
        PreferenceStore.getDefault().commitBoolean("float_window_switch_key", true);
        // Force-hidden wins even with the app in the background and the switch on.
        popup[1] = true;
        chain(window).processOnMainThread();
        assertFalse(window.isShowing());

        // a shown window is taken down when the switch goes off
        popup[1] = false;
        // The window is shown by hand first, so the hidden result below shows the chain actively
        // hid it when the switch was off.
        window.show();
        PreferenceStore.getDefault().commitBoolean("float_window_switch_key", false);
        chain(window).processOnMainThread();
        assertFalse(window.isShowing());
    }
}
