package com.meituan.qcs.r.module.onroad;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.driver.module.onroad.ui.OnRoadActivity;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerOnRoadActivity;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.onroad.api.IOnRoadRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Once the app has loaded the going order, the router opens its trip pages in Flutter when the remote config turns Flutter on for them. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts in these tests; a sandbox of their own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class OnRoadRouterJobTest {

    private static String target(Application app, Intent intent) {
        return (intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(app.getPackageManager())).getClassName();
    }

    @Test
    public void withFlutterOnTheLoadedGoingOrderOpensTheFlutterTripPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        Horn.push(ConfigManager.HORN_TYPE, "{\"enableFlutter\":true}");
        IOnRoadRouter router = ServiceLocator.getService(IOnRoadRouter.class);
        // no going order loaded yet: the native trip page, which loads it
        Intent trip = router.getOnRoadIntent(app, "o-701");
        assertEquals(OnRoadActivity.class.getName(), target(app, trip));
        Robolectric.buildActivity(OnRoadActivity.class, trip).setup();
        for (int i = 0; i < 300; i++) {
            GoingOrder going = GoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING);
            if (going != null && going.getStatus() == OrderStatus.PIKING) {
                break;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(FlutterContainerOnRoadActivity.class.getName(), target(app, router.getOnRoadIntent(app, "o-701")));
    }
}
