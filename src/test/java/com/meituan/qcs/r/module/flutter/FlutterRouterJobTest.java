/*
 * Checks, under Robolectric, which container activity the Flutter router picks for each page route
 * and what the intents it builds carry. setUp must run in order: the context holder and the test
 * Flutter environment are set up before ServiceLocator is asked for the router, and a plain
 * started activity is the host whose launches are read back from its shadow. The trip test also
 * builds the container it started, to check what that screen sets up on creation. The table test
 * checks that getFlutterIntent and startFlutterActivity agree for each route.
 */
package com.meituan.qcs.r.module.flutter;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.WindowManager;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.flutter.api.bean.FlutterRouterConfig;
import com.meituan.qcs.r.module.flutter.init.TestFlutterEnv;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerActivity;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerHeatMapActivity;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerHeatNavigationActivity;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerImListActivity;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerNewOrderActivity;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerOnRoadActivity;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerWorkbenchActivity;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.module.xvoice.XVoiceFragment;
import com.meituan.qcs.r.service.OnRoadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's Flutter router opens each page route in its container. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterRouterJobTest {
    private Application app;
    private IFlutterRouter router;
    /** The screen the routes are opened from. */
    private Activity host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        TestFlutterEnv.start(app);
        router = ServiceLocator.getService(IFlutterRouter.class);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The activity an intent opens: its component, or the app screen whose filter takes its action. */
    private String target(Intent intent) {
        // An explicit intent names its component. An implicit one is resolved through the package
        // manager, which returns the activity whose intent filter matches the action, so both
        // kinds of router output can be compared by class name.
        ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(app.getPackageManager());
        return component.getClassName();
    }

    @Test
    public void tripRouteOpensTheOnRoadContainerWithVoiceAndTheOnRoadService() {
        // The four-argument start takes the route, the page cid and a params map; the orderId
        // entry is expected to reach the voice fragment's arguments as params_order_id.
        router.startFlutterActivity(host, "waybillInTrip", "c_trip", Collections.singletonMap("orderId", "trip-9"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(FlutterContainerOnRoadActivity.class.getName(), target(started));

        // setClass overwrites any action-only target with an explicit component, so Robolectric
        // can build the container from the very intent the router started, extras included.
        FlutterContainerOnRoadActivity activity = Robolectric.buildActivity(FlutterContainerOnRoadActivity.class,
                started.setClass(app, FlutterContainerOnRoadActivity.class)).setup().get();
        assertEquals("c_trip", activity.getConfig().getPageCid());
        XVoiceFragment voice = (XVoiceFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_xvoice");
        assertEquals("trip-9", voice.getArguments().getString("params_order_id"));
        // Masks the window flags with FLAG_KEEP_SCREEN_ON; a non-zero result means the on-road
        // screen keeps the display awake.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The service start is recorded on the application's shadow, not the activity's, so it is
        // read from there.
        assertEquals(OnRoadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void eachRouteHasOneContainerForIntentsAndStarts() {
        // Each row is a route and the container class expected for it. "Workbench" with a capital
        // W and a null route both fall back to the generic FlutterContainerActivity, so route
        // matching is expected to be case-sensitive and null-tolerant.
        String[][] routes = {
                {"assignOrder", FlutterContainerNewOrderActivity.class.getName()},
                {"grabOrder", FlutterContainerNewOrderActivity.class.getName()},
                {"driverSessionList", FlutterContainerImListActivity.class.getName()},
                {"workbench", FlutterContainerWorkbenchActivity.class.getName()},
                {"qcsHeatNav", FlutterContainerHeatNavigationActivity.class.getName()},
                {"qcsHeatVC", FlutterContainerHeatMapActivity.class.getName()},
                {"Workbench", FlutterContainerActivity.class.getName()},
                {null, FlutterContainerActivity.class.getName()},
        };
        for (String[] route : routes) {
            // Builds the intent from the application context, without starting anything, to
            // compare it against the start path below.
            assertEquals(route[1], target(router.getFlutterIntent(app, route[0], "c")));
            // This overload takes a config built with pageCid "c" and the route. The null route
            // goes through the builder too.
            router.startFlutterActivity(host, new FlutterRouterConfig.Builder().pageCid("c").build(route[0]));
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(route[1], target(started));
            // The config travels as a Serializable extra under "flutter_config"; the route must
            // survive the trip, including null.
            FlutterRouterConfig config = (FlutterRouterConfig) started.getSerializableExtra("flutter_config");
            assertEquals(route[0], config.getPageRoute());
        }
    }
}
