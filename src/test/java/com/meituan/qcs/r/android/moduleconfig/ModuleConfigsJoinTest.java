/*
 * Starts the whole app and checks two modules against the configs that the start hands them. The
 * on-road web config must carry the front-end base URL and be disabled. The assign-order router
 * must pick the native page or the Flutter container activity according to the remote config's
 * page list. That list is changed in place between two router calls, so the router has to read it
 * on each call and not only once at start.
 */
package com.meituan.qcs.r.android.moduleconfig;

import android.content.Intent;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerNewOrderActivity;
import com.meituan.qcs.r.module.onroad.BaseConfig;
import com.meituan.qcs.r.module.onroad.OnRoadManager;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.neworder.api.IAssignOrderRouter;
import com.meituan.qcs.r.neworder.assign.AssignOrderActivity;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.tenant.android.AppConstants;
import com.meituan.qcs.tenant.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The app start hands its module configs to the modules, and the modules follow them. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts here; a sandbox of its own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class ModuleConfigsJoinTest {

    @Test
    public void onRoadWebPagesAndNewOrderPagesFollowTheAppConfig() {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        // The agreement flag is stored before onCreate, and the checks below assume that the start
        // ran with it accepted.
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();

        BaseConfig.ExceptionListener web = OnRoadManager.getInstance().config.getWebConfig();
        assertEquals(AppConstants.H5Urls.getFeBaseUrl(), web.getBaseUrl());
        assertFalse(web.isEnabled());

        // The assign-order page is native until the remote config puts it on the Flutter page list.
        IAssignOrderRouter router = ServiceLocator.getService(IAssignOrderRouter.class);
        AcceptableOrder order = new AcceptableOrder();
        order.orderId = "as-1";
        assertEquals(AssignOrderActivity.class.getName(), router.getAssignOrderActivityIntent(app, order).getComponent().getClassName());
        // The list holds two page keys; the assignOrder key is the one that moves this router to
        // the container page.
        ConfigManager.getInstance().getConfig().enableFlutterPage = Arrays.asList("inTripFlutterEnable", "assignOrder");
        Intent flutter = router.getAssignOrderActivityIntent(app, order);
        // The intent is resolved through the package manager instead of being read from
        // getComponent, so the check holds whether it names its class or is routed by the
        // manifest.
        assertEquals(FlutterContainerNewOrderActivity.class.getName(), flutter.resolveActivity(app.getPackageManager()).getClassName());
    }
}
