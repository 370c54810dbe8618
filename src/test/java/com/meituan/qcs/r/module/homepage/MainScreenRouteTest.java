/*
 * Checks that the main-activity router, taken from ServiceLocator after Magnet.init, aims both its
 * intent and its start call at the workbench Flutter container, with "workbench" as the route in
 * the config extra.
 */
package com.meituan.qcs.r.module.homepage;

import android.app.Application;
import android.content.Intent;

import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.flutter.api.bean.FlutterRouterConfig;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerActivity;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerWorkbenchActivity;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen the app opens after login: the workbench page in its Flutter container. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainScreenRouteTest {

    @Test
    public void mainRouterOpensTheWorkbenchContainer() {
        Application app = RuntimeEnvironment.getApplication();
        // Passes null as the second argument, where TestFlutterEnv passes a do-nothing callback.
        // The Flutter environment is not started for this test.
        Magnet.init(app, null);
        IMainActivityRouter router = ServiceLocator.getService(IMainActivityRouter.class);
        Intent main = router.getMainIntent(app);
        assertEquals(FlutterContainerWorkbenchActivity.class.getName(), main.getComponent().getClassName());
        // The extra is read through the container's EXTRA_CONFIG constant, so the router and the
        // container must agree on the key.
        FlutterRouterConfig config = (FlutterRouterConfig) main.getSerializableExtra(FlutterContainerActivity.EXTRA_CONFIG);
        assertEquals("workbench", config.getPageRoute());

        // startMain is given the application rather than an activity, so the launch is read back
        // from the application's shadow.
        router.startMain(app);
        assertEquals(FlutterContainerWorkbenchActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
