/*
 * Tests OnRoadService and the strategy that picks its foreground notification from driver state.
 * It also tests how a navigation location from a Flutter notify reaches LocationUploader. The
 * tests change shared singletons: driver work state, rest, ongoing orders and
 * LocationUploader.naviLocation. tearDown resets them after each test, and the order test also
 * removes its order in a finally block. notificationIdFor returns the id of whichever strategy
 * ServiceStrategyFactory picks for the current state.
 */
package com.meituan.qcs.r.service;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.driverrest.DriverRestManager;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.splash.api.SplashRouter;
import com.meituan.qcs.r.plugins.dispatch.notify.QCSLbsDataNotify;
import com.meituan.qcs.r.service.api.IOnroadServiceInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnRoadServiceTest {

    @After
    public void tearDown() {
        // Resets state shared through singletons, so the next test starts off work, not resting,
        // and with no navigation location.
        DriverRestManager.getInstance().stopRest();
        DriverManager.getInstance().getDriver().turnWorkOff();
        LocationUploader.naviLocation = null;
    }

    private static int notificationIdFor(Context context) {
        // The cast assumes getStrategy returns a BaseStrategy, which is what exposes the
        // notification id.
        return ((ServiceStrategyFactory.BaseStrategy) ServiceStrategyFactory.getStrategy(context)).getNotificationId();
    }

    @Test
    public void onRoadScreenBindStartsTheForegroundServiceWithItsStateNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // The controller is looked up through ServiceLocator rather than constructed, so a missing
        // registration shows up as null.
        IOnroadServiceInterface controller = ServiceLocator.getService(IOnroadServiceInterface.class);
        assertNotNull("registered in the ServiceLoader table", controller);
        controller.bind(app);
        // bind is expected to start OnRoadService, and the recorded intent is reused to create the
        // service below.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OnRoadService.class.getName(), started.getComponent().getClassName());

        // Work is turned on before create, so the listening strategy supplies the foreground
        // notification.
        DriverManager.getInstance().getDriver().turnWorkOn();
        OnRoadService service = Robolectric.buildService(OnRoadService.class, started).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(ServiceStrategyFactory.ListeningStrategy.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        // The asserted text is the listening-state content text.
        assertEquals("听单中 订单马上就来", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void serviceGoesToTheForegroundWhenTheSplashRouterGivesNoIntent() {
        Application app = RuntimeEnvironment.getApplication();
        DriverManager.getInstance().getDriver().turnWorkOn();
        ServiceStrategyFactory.BaseStrategy strategy = (ServiceStrategyFactory.BaseStrategy) ServiceStrategyFactory.getStrategy(app);
        // The original router is saved and restored in finally, because the strategy is shared
        // across tests.
        SplashRouter router = strategy.splashRouter;
        strategy.splashRouter = new SplashRouter() {
            @Override
            public void open(Context context) {
            }

            @Override
            public Intent getSplashIntent(Context context) {
                // Returning null covers the case with no splash intent, where the service must
                // still go to the foreground with the listening id.
                return null;
            }
        };
        try {
            OnRoadService service = Robolectric.buildService(OnRoadService.class).create().get();
            assertEquals(ServiceStrategyFactory.ListeningStrategy.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        } finally {
            strategy.splashRouter = router;
        }
    }

    @Test
    public void stateOrderIsNetworkThenTripThenOnlineThenRest() {
        Context context = RuntimeEnvironment.getApplication();
        DriverManager.getInstance().getDriver().turnWorkOn();
        // The ids the test expects are 16 when online and 20 when resting. An ongoing order gives
        // 18 even while resting, and no network gives 19 over all other states.
        assertEquals(16, notificationIdFor(context));
        DriverRestManager.getInstance().startRest();
        assertEquals(20, notificationIdFor(context));

        GoingOrderManager.getInstance().createOrder("order-1", OrderType.TYPE_ON_GOING);
        try {
            assertEquals("an ongoing order beats rest", 18, notificationIdFor(context));
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network is what makes the state "no network".
            shadowOf(cm).setActiveNetworkInfo(null);
            assertEquals("no network beats everything", 19, notificationIdFor(context));
        } finally {
            GoingOrderManager.getInstance().removeOrder("order-1", OrderType.TYPE_ON_GOING);
        }
    }

    @Test
    public void naviLocationFromFlutterReachesTheUploader() {
        Map<String, Object> params = new HashMap<>();
        params.put("provider", "gps");
        params.put("latitude", 39.9);
        params.put("longitude", 116.4);
        Map<String, Object> notification = new HashMap<>();
        notification.put("name", "NaviLocationChangedNotify");
        notification.put("params", params);

        QCSLbsDataNotify notify = new QCSLbsDataNotify();
        // handleNotify returns a boolean, which is autoboxed here and compared to true.
        assertEquals(true, notify.handleNotify(notification));
        QcsLocation location = LocationUploader.naviLocation;
        assertNotNull(location);
        assertEquals(39.9, location.getLatitude(), 1e-9);
        assertEquals(116.4, location.getLongitude(), 1e-9);

        // Null params clear the stored location rather than being ignored.
        notification.put("params", null);
        assertEquals(true, notify.handleNotify(notification));
        assertNull("a notify without params clears it", LocationUploader.naviLocation);
    }
}
