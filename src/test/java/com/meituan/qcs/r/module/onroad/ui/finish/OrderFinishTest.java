/*
 * Exercises the trip-finished page under Robolectric against the order server. finishTrip first
 * moves a real order through each trip step over the API, and open then starts the page the way
 * the app's router does. Tests read the page's views, recorded announcements, started Intents and
 * the server's order state, and wait on asynchronous loads with waitFor. Going orders, the
 * driver's work state and the global location are shared singletons, so some tests set them up
 * before opening the page.
 */
package com.meituan.qcs.r.module.onroad.ui.finish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.AudioSource;
import com.meituan.qcs.android.location.client.LocationOptions;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.onroad.api.IOnRoadRouter;
import com.meituan.qcs.r.driverrest.DriverRestManager;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.continuous.ContinuousOrder;
import com.meituan.qcs.driver.module.onroad.ui.OnRoadActivity;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerWorkbenchActivity;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.network.retrofitfactory.QcsRetrofitFactory;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.ui.detail.OnRoadOrderDetailActivity;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Observable;
import standin.backend.OrderFinishBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trip-finished screen, opened for an order the backend stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class OrderFinishTest {

    /** The trip steps as the driver's app sends them. */
    interface TripApi {
        /**
         * Each step is a form POST that carries only the order id.
         */
        @FormUrlEncoded
        @POST("order/activate")
        Observable<Object> activate(@Field("orderId") String orderId);

        @FormUrlEncoded
        @POST("order/arrive")
        Observable<Object> arrive(@Field("orderId") String orderId);

        @FormUrlEncoded
        @POST("order/pickUp")
        Observable<Object> pickUp(@Field("orderId") String orderId);

        @FormUrlEncoded
        @POST("order/complete")
        Observable<Object> complete(@Field("orderId") String orderId);

        @FormUrlEncoded
        @POST("order/confirmPayment")
        Observable<Object> confirmPayment(@Field("orderId") String orderId);

        /**
         * Reads the order back as the server holds it, so tests can compare the page with the
         * server state.
         */
        @GET("order/getOrderInfo")
        Observable<OrderInfo> getOrderInfo(@Query("orderId") String orderId);
    }

    /** The app's going orders outlive one test; each test starts with none. */
    @Before
    public void clearGoingOrders() {
        // Removes every going order of each type, so the page's check against the current going
        // order starts from nothing.
        for (OrderType type : OrderType.values()) {
            String id = GoingOrderManager.getInstance().getOrderId(type);
            if (id != null) {
                GoingOrderManager.getInstance().removeOrder(id, type);
            }
        }
    }

    /**
     * Not cached, so each call picks up the ApiClient built after a reset.
     */
    static TripApi api() {
        return ApiClient.getInstance().create(TripApi.class);
    }

    /** Drives the order through the trip until it waits for payment (7). */
    static void finishTrip(String orderId) {
        // Each step blocks until the first emission, so the order's server state has changed
        // before the next step or before the page opens. A step the server rejects throws here and
        // fails the test at setup.
        api().activate(orderId).toBlocking().first();
        api().arrive(orderId).toBlocking().first();
        api().pickUp(orderId).toBlocking().first();
        api().complete(orderId).toBlocking().first();
        api().confirmPayment(orderId).toBlocking().first();
    }

    /**
     * Polls up to 1000 times at 10 ms intervals, running pending main-looper tasks each time, and
     * returns after about 10 seconds even if the condition is still false.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The host only records the Intent. Building the activity from it with setup() takes the page
     * through create, start and resume.
     */
    static OrderFinishActivity open(String orderId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the bill page hands over the way it does once the bill is confirmed
        ServiceLocator.getService(IOnRoadRouter.class).startOrderFinish(host, orderId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(OrderFinishActivity.class, intent).setup().get();
    }

    /**
     * Throws if the id is missing from the page or is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Replaces the sound player, so each announcement is added to the returned list in play order
     * and is not played.
     */
    private static List<AudioSource> recordSounds() {
        List<AudioSource> played = new ArrayList<>();
        QcsSoundsPlayerHandler.getInstance().setPlayer(played::add);
        return played;
    }

    @Test
    public void finishedTripShowsItsFeeAndTakesAnOfflinePayment() throws Exception {
        finishTrip("of1");
        OrderFinishActivity activity = open("of1");
        // the page keeps the driver from new orders while it is open
        assertTrue(DriverRestManager.getInstance().isResting());
        // Views from the shared order UI module use that module's R class, while the page's own
        // views use this module's R.
        waitFor(() -> activity.findViewById(com.meituan.qcs.r.module.orderui.R.id.tv_payment_status) != null);
        TextView status = activity.findViewById(com.meituan.qcs.r.module.orderui.R.id.tv_payment_status);
        assertEquals("Unpaid", status.getText().toString());
        // The fee shown must match the amount the server reports for the order.
        String money = api().getOrderInfo("of1").toBlocking().first().payInfo.money;
        assertEquals(money, text(activity, com.meituan.qcs.r.module.orderui.R.id.tv_total_fees));
        assertEquals("Trip finished", text(activity, R.id.tv_title));
        View offline = activity.findViewById(com.meituan.qcs.r.module.orderui.R.id.tv_offline_paid);
        View notice = activity.findViewById(com.meituan.qcs.r.module.orderui.R.id.tv_offline_paid_notice);
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(com.meituan.qcs.r.module.orderui.R.id.btn_check_bill).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_wrap).getVisibility());

        offline.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The positive button confirms the offline payment. The wait ends when the paid notice
        // appears, and the server must then report status 8.
        dialog.findViewById(android.R.id.button1).performClick();
        waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("Paid", status.getText().toString());
        assertEquals(View.GONE, offline.getVisibility());
        assertEquals(8, api().getOrderInfo("of1").toBlocking().first().orderStatus);
        // a second confirmation is refused by the server and shown as a toast
        offline.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("order of1 is not waiting for payment", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void continueWorkRemindsOfTheDirectOrderAndGoesBackToWork() throws Exception {
        finishTrip("of2");
        // Feeds a GPS fix to the shared location manager. The direct order's destination at 40.10,
        // 116.60 is away from it, and the test expects the "is on" announcement rather than the
        // cleared one.
        QcsLocation fix = new QcsLocation("gps");
        fix.setLatitude(39.90);
        fix.setLongitude(116.40);
        LocationManager2.getInstance().process(fix, new LocationOptions.Builder().build());
        OrderFinishBackend.get().putDirectOrder("Home", 40.10, 116.60);
        List<AudioSource> played = recordSounds();
        // Starting with work off shows that pressing continue work turns it back on.
        DriverManager.getInstance().getDriver().turnWorkOff();
        OrderFinishActivity activity = open("of2");
        View continueWork = activity.findViewById(R.id.btn_continue_work);
        waitFor(() -> activity.findViewById(com.meituan.qcs.r.module.orderui.R.id.tv_total_fees) != null);

        continueWork.performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(1, played.size());
        assertEquals("Direct order to Home is on", played.get(0).parts.get(0).content);
        // The test expects priority type 301 on this announcement.
        assertEquals(301, played.get(0).priorityType);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlutterContainerWorkbenchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(DriverManager.getInstance().getDriver().isWorkOn());
        // Continuing work clears the finished order from the going orders.
        assertNull(GoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING));
        // Destroying the page is what ends the driver's rest.
        activity.onDestroy();
        assertFalse(DriverRestManager.getInstance().isResting());
    }

    @Test
    public void directOrderReachedIsAnnouncedAsClearedAndWorkOffStopsWork() throws Exception {
        finishTrip("of3");
        // The fix differs from the direct order's destination by 0.0001 degrees on each axis. The
        // test expects this to count as reached, so the announcement says the address was cleared.
        QcsLocation fix = new QcsLocation("gps");
        fix.setLatitude(39.9001);
        fix.setLongitude(116.4001);
        LocationManager2.getInstance().process(fix, new LocationOptions.Builder().build());
        OrderFinishBackend.get().putDirectOrder("Home", 39.90, 116.40);
        List<AudioSource> played = recordSounds();
        OrderFinishActivity activity = open("of3");
        waitFor(() -> activity.findViewById(com.meituan.qcs.r.module.orderui.R.id.tv_total_fees) != null);
        activity.findViewById(R.id.btn_continue_work).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Your direct order address was cleared", played.get(0).parts.get(0).content);

        // Turns work back on, so that the work-off button can be seen turning it off.
        DriverManager.getInstance().getDriver().turnWorkOn();
        finishTrip("of4");
        OrderFinishActivity second = open("of4");
        second.findViewById(R.id.btn_work_off).performClick();
        // Work off closes the page at once, with no wait.
        assertTrue(second.isFinishing());
        assertFalse(DriverManager.getInstance().getDriver().isWorkOn());
    }

    @Test
    public void failedLoadShowsRetryAndRetryLoadsTheOrder() throws Exception {
        finishTrip("of5");
        String base = QcsRetrofitFactory.getBaseUrl();
        // Points ApiClient at a base URL where the load fails. The finally block restores it, so
        // the retry and later tests reach the server.
        QcsRetrofitFactory.setBaseUrl("https://api.prod.example/r/gone/");
        ApiClient.getInstance().reset();
        OrderFinishActivity activity;
        try {
            activity = open("of5");
            View retry = activity.findViewById(R.id.container_retry);
            waitFor(() -> retry.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.container_content).getVisibility());
        } finally {
            QcsRetrofitFactory.setBaseUrl(base);
            ApiClient.getInstance().reset();
        }
        // The retry runs after the restore, so it must load the order, hide the retry container
        // and show the content.
        activity.findViewById(R.id.btn_load_retry).performClick();
        waitFor(() -> activity.findViewById(com.meituan.qcs.r.module.orderui.R.id.tv_total_fees) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.container_retry).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_content).getVisibility());
    }

    @Test
    public void orderOtherThanTheGoingOneClosesThePageAndBackIsIgnored() throws Exception {
        // With another order as the going order, opening the page for any other id finishes it
        // straight away.
        GoingOrderManager.getInstance().createOrder("going", OrderType.TYPE_ON_GOING);
        OrderFinishActivity other = open("other");
        assertTrue(other.isFinishing());
        GoingOrderManager.getInstance().removeOrder("going", OrderType.TYPE_ON_GOING);

        finishTrip("of6");
        OrderFinishActivity activity = open("of6");
        // The back press is ignored, so the page stays open until the driver picks an action.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_order_detail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnRoadOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void nextOrderCardReplacesTheButtonsAndStartsTheNextTrip() throws Exception {
        finishTrip("of7");
        OrderFinishActivity activity = open("of7");
        waitFor(() -> activity.findViewById(com.meituan.qcs.r.module.orderui.R.id.tv_total_fees) != null);
        // The next order must already be the pre-order, because starting it later moves it into
        // the going slot.
        GoingOrderManager.getInstance().createOrder("nx1", OrderType.TYPE_PRE);
        // Reuses the server's own order info, adding only a next order, so the rest of the page
        // renders as it normally would.
        OrderInfo info = api().getOrderInfo("of7").toBlocking().first();
        info.nextOrder = new ContinuousOrder();
        info.nextOrder.orderId = "nx1";
        activity.showOrderInfo(info);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom_wrap).getVisibility());
        assertEquals("nx1", text(activity, R.id.tv_next_order_id));

        // the next order is canceled: the card goes and the buttons come back with other wording
        activity.onNextOrderCanceled();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.tv_next_order_id));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_wrap).getVisibility());
        assertEquals("Next order canceled, continue work", text(activity, R.id.btn_continue_work));

        activity.showOrderInfo(info);
        shadowOf(Looper.getMainLooper()).idle();
        // Starting the next order finishes this page and opens OnRoadActivity for nx1. nx1 must
        // also move from the pre-order slot to the going slot.
        activity.findViewById(R.id.btn_start_next_order).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnRoadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("nx1", next.getStringExtra("extra_order_id"));
        assertEquals("nx1", GoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING));
        assertNull(GoingOrderManager.getInstance().getOrder(OrderType.TYPE_PRE));
    }
}
