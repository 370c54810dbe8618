/*
 * Checks the Flutter container activities: how a FlutterRouterConfig becomes an intent and then
 * the container's route and URL parameters, how statistics events are logged under the
 * "StaticsReporter" tag, how the soft input mode follows the route, and that a container started
 * with no config finishes. setUp sets up ContextHolder and the test Flutter engine before each
 * test. Log entries are read through ShadowLog, so the counts asserted depend on what each test
 * logs.
 */
package com.meituan.qcs.r.module.flutter;

import android.app.Application;
import android.content.Intent;

import com.meituan.qcs.r.module.flutter.api.bean.FlutterRouterConfig;
import com.meituan.qcs.r.module.flutter.init.TestFlutterEnv;
import com.meituan.qcs.r.module.flutter.statics.DartFlutterLXReporter;
import com.meituan.qcs.r.module.flutter.utils.InputManagerUtils;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerActivity;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerHeatMapActivity;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.plugins.bean.LXEvent;
import com.meituan.qcs.r.plugins.constants.StaticsType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Flutter containers opened from a route config, and the Flutter statistics events they report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterContainerStaticsTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        TestFlutterEnv.start(app);
    }

    @Test
    public void containerReadsTheRouteConfigAndReportsItsEvents() {
        Map<String, Object> params = new HashMap<>();
        // A Long 77 in the page params comes back as the String "77" from getContainerUrlParams.
        params.put("orderId", 77L);
        FlutterRouterConfig config = new FlutterRouterConfig.Builder().pageCid("c_heat").pageParams(params).build("qcsHeatVC");
        Intent intent = FlutterContainerHeatMapActivity.getFlutterIntent(RuntimeEnvironment.getApplication(), config);
        // The action is a fixed prefix followed by the route name, here qcsHeatVC.
        assertEquals("com.meituan.qcs.r.action.qcsHeatVC", intent.getAction());
        // The class is set by hand so that Robolectric can build the heat map container from this
        // intent.
        intent.setClass(RuntimeEnvironment.getApplication(), FlutterContainerHeatMapActivity.class);
        ActivityController<FlutterContainerHeatMapActivity> controller = Robolectric.buildActivity(FlutterContainerHeatMapActivity.class, intent).setup();
        FlutterContainerActivity activity = controller.get();
        assertEquals("77", activity.getContainerUrlParams().get("orderId"));
        assertEquals("qcsHeatVC", activity.getConfig().getPageRoute());
        Map<String, Object> clickParams = new HashMap<>();
        // A click event is logged as "moduleClick page=… bid=… cid=…", and its params get no
        // "flutter" entry, unlike the MGE event below.
        activity.onStaticsEvent(new LXEvent("page-1", "c_heat", "b_go", clickParams, StaticsType.STATICS_TYPE_LX_CLICK));
        assertTrue(ShadowLog.getLogsForTag("StaticsReporter").get(0).msg.startsWith("moduleClick page=page-1 bid=b_go cid=c_heat"));
        assertFalse(clickParams.containsKey("flutter"));
        controller.pause().stop().destroy();
    }

    @Test
    public void mgeEventsAreMarkedAsFlutterAndUnknownKindsDropped() {
        Map<String, Object> params = new HashMap<>();
        // An MGE event, even with an empty bid, gets "flutter" = "1" put into its own params map.
        DartFlutterLXReporter.getInstance().handleLxEvent(new LXEvent("p", "c", "", params, StaticsType.STATICS_TYPE_MGE));
        assertEquals("1", params.get("flutter"));
        // A NOTHING event logs nothing, so the count stays at the single entry from the MGE event.
        DartFlutterLXReporter.getInstance().handleLxEvent(new LXEvent("p", "c", "b", new HashMap<>(), StaticsType.NOTHING));
        assertEquals(1, ShadowLog.getLogsForTag("StaticsReporter").size());
        // A null route does not resize with the keyboard.
        assertFalse(InputManagerUtils.isSoftInputAdjustResizeRoute(null));
    }

    /** The IME helper: pages with inputs resize with the keyboard, the others keep the default. */
    @Test
    public void inputPagesResizeWithTheKeyboard() {
        Application app = RuntimeEnvironment.getApplication();
        com.meituan.qcs.r.module.flutter.api.IFlutterRouter router = com.meituan.qcs.magnet.ServiceLocator.getService(com.meituan.qcs.r.module.flutter.api.IFlutterRouter.class);
        // SOFT_INPUT_ADJUST_RESIZE is one bit of softInputMode, so masking tests only that bit:
        // "ConfirmWaybillVC" sets it and "historyList" leaves it clear.
        int resize = android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        FlutterContainerActivity confirm = Robolectric.buildActivity(FlutterContainerActivity.class, router.getFlutterIntent(app, "ConfirmWaybillVC", "c")).setup().get();
        assertEquals(resize, confirm.getWindow().getAttributes().softInputMode & resize);
        FlutterContainerActivity other = Robolectric.buildActivity(FlutterContainerActivity.class, router.getFlutterIntent(app, "historyList", "c")).setup().get();
        assertEquals(0, other.getWindow().getAttributes().softInputMode & resize);
    }

    @Test
    public void containerWithoutConfigCloses() {
        // With no intent there is no route config: the activity finishes during setup, and its URL
        // params are null.
        FlutterContainerActivity activity = Robolectric.buildActivity(FlutterContainerActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.getContainerUrlParams());
    }
}
