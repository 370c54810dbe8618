/*
 * Exercises the on-road order detail page under Robolectric, talking to the order server through
 * the app's own ApiClient. Each test opens the page the way the app does: it asks the
 * IOnRoadRouter service to start it from a blank host activity, then builds the activity from the
 * captured Intent. Results that arrive asynchronously are awaited with waitFor, which polls a
 * condition while draining the main looper. The GoingOrderManager, OnRoadManager and
 * ConfigManager2 singletons outlive a test, so they are cleared before and after each one.
 */
package com.meituan.qcs.r.module.onroad.ui.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.AudioSource;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.driver.module.onroad.ui.OnRoadActivity;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.bean.order.continuous.ContinuousOrder;
import com.meituan.qcs.r.module.config.ConfigManager2;
import com.meituan.qcs.r.onroad.api.IOnRoadRouter;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.network.retrofitfactory.QcsRetrofitFactory;
import com.meituan.qcs.r.module.onroad.OnRoadManager;
import com.meituan.qcs.r.module.onroad.OnRoadModel;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;
import com.meituan.qcs.r.andorid.order.datasource.bean.DestinationLocation;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The on-road order detail screen, for an order the backend stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class OnRoadOrderDetailTest {

    /**
     * Declares only the server calls these tests need, to set up an order's state or to read it
     * back after the page has acted.
     */
    interface TripApi {
        @FormUrlEncoded
        @POST("order/activate")
        Observable<Object> activate(@Field("orderId") String orderId);

        @GET("order/getOrderInfo")
        Observable<OrderInfo> getOrderInfo(@Query("orderId") String orderId);
    }

    /** The app's going orders outlive one test; each test starts with none. */
    @Before
    public void clearGoingOrders() {
        // Removing by each OrderType's current id leaves the manager with no going order of any
        // type, whatever earlier tests created.
        for (OrderType type : OrderType.values()) {
            String id = GoingOrderManager.getInstance().getOrderId(type);
            if (id != null) {
                GoingOrderManager.getInstance().removeOrder(id, type);
            }
        }
    }

    /**
     * Builds the service from ApiClient's current instance, so it follows the base URL that
     * ApiClient holds when this is called.
     */
    private static TripApi api() {
        return ApiClient.getInstance().create(TripApi.class);
    }

    /**
     * Checks the condition up to 1000 times, sleeping 10 ms and running pending main-looper tasks
     * between checks, so it waits about 10 seconds at most. It returns quietly on timeout, and the
     * assertion that follows is what fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The host activity only records the Intent, because Robolectric does not launch it. Building
     * the detail activity from that Intent with setup() runs create, start and resume.
     */
    private static OnRoadOrderDetailActivity open(String orderId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator.getService(IOnRoadRouter.class).startOrderDetail(host, orderId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(OnRoadOrderDetailActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        // Clears state that one test seeds by hand, so a later test does not inherit the current
        // order or the chain order info.
        OnRoadManager.getInstance().currentOrder = null;
        OnRoadManager.getInstance().chainOrderInfo = null;
        // Overwrites the app config with an empty JSON object, so the chaining-switch flag set by
        // the first test does not reach the others.
        ConfigManager2.getInstance().updateAppConfig("{}");
    }

    /**
     * The switch only shows when the config flag is on. Opening OnRoadActivity for od1 first makes
     * od1 the going order, and the wait on status PIKING keeps the detail page from opening before
     * that load finishes.
     */
    @Test
    public void detailShowsTheGoingOrderAndTurnsChainingOn() throws Exception {
        // the app config shows the chaining switch; the trip page loads the going order, activating it
        ConfigManager2.getInstance().updateAppConfig("{\"showContinuousOrderSwitch\":true}");
        Robolectric.buildActivity(OnRoadActivity.class, OnRoadActivity.createIntent(RuntimeEnvironment.getApplication(), "od1")).setup();
        waitFor(() -> GoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING).getStatus() == OrderStatus.PIKING);
        List<AudioSource> played = new ArrayList<>();
        // Routes announcements into the list instead of playing them, so the test can read what
        // the switch change announced.
        QcsSoundsPlayerHandler.getInstance().setPlayer(played::add);

        OnRoadOrderDetailActivity activity = open("od1");
        waitFor(() -> activity.findViewById(R.id.tv_order_id) != null);
        assertEquals("od1", ((TextView) activity.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("PIKING", ((TextView) activity.findViewById(R.id.tv_order_status)).getText().toString());
        View switchRow = activity.findViewById(R.id.ll_chain_order_switch_container);
        View button = activity.findViewById(R.id.imgBtn_chain_order_switch);
        assertEquals(View.VISIBLE, switchRow.getVisibility());
        // chaining is off on the server: the button shows selected (off)
        assertTrue(button.isSelected());

        // The click sends the change to the server, and the wait ends at the first recorded sound.
        // The final call then reads od1 back to confirm that the server stored the switch as on.
        button.performClick();
        waitFor(() -> !played.isEmpty());
        assertFalse(button.isSelected());
        assertEquals("Chained orders turned on", played.get(0).parts.get(0).content);
        assertEquals("od1", played.get(0).orderId);
        assertTrue(api().getOrderInfo("od1").toBlocking().first().continuousOrderSwitch);
    }

    @Test
    public void refusedSwitchRestoresTheButtonAndShowsTheReason() throws Exception {
        // Seeds the local current order with chaining enabled. The button still starts selected,
        // and the server is what refuses the change.
        OnRoadModel.OnRoadOrder current = new OnRoadModel.OnRoadOrder();
        current.chainOrderEnabled = true;
        OnRoadManager.getInstance().currentOrder = current;
        // a pushed order (not on the road yet) cannot take a chained order
        OnRoadOrderDetailActivity activity = open("od2");
        View button = activity.findViewById(R.id.imgBtn_chain_order_switch);
        waitFor(() -> activity.findViewById(R.id.tv_order_id) != null);
        assertTrue(button.isSelected());
        button.performClick();
        // After the refusal the button must be back in its selected state, and the toast must show
        // the server's reason word for word.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(button.isSelected());
        assertEquals("order od2 is not on the road", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutChainingTheSwitchIsHiddenAndAnOrderNotGoingClosesThePage() throws Exception {
        // No config flag is set in this test, so the switch row is expected to be GONE.
        OnRoadOrderDetailActivity activity = open("od3");
        waitFor(() -> activity.findViewById(R.id.tv_order_id) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_chain_order_switch_container).getVisibility());

        // Makes od4 the going order, so opening the page for any other id, here od5, is expected
        // to finish it at once.
        GoingOrderManager.getInstance().removeOrder("od3", OrderType.TYPE_ON_GOING);
        GoingOrderManager.getInstance().createOrder("od4", OrderType.TYPE_ON_GOING);
        assertTrue(open("od5").isFinishing());
    }

    @Test
    public void aChainedOrderThatComesBackIsShownAgain() throws Exception {
        // Calls showOrderInfo directly with hand-built data, so no server round trip is involved
        // after the first load.
        OnRoadOrderDetailActivity activity = open("od8");
        waitFor(() -> activity.findViewById(R.id.tv_order_id) != null);
        ContinuousOrder next = new ContinuousOrder();
        next.orderId = "od9";
        OrderInfo info = new OrderInfo();
        info.orderId = "od8";
        info.orderStatus = OrderStatus.SENDING.getValue();
        info.nextOrder = next;
        activity.showOrderInfo(info);
        shadowOf(Looper.getMainLooper()).idle();
        // the chained order goes away in one update, and its section fades out
        info.nextOrder = null;
        activity.showOrderInfo(info);
        // Moves the clock on by one second while the section is fading out, then brings the same
        // chained order back. The section must be fully opaque again (alpha 1) and show od9, not
        // stay faded.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        info.nextOrder = next;
        activity.showOrderInfo(info);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, activity.findViewById(R.id.fl_chain_order_info).getAlpha(), 0f);
        assertEquals("od9", ((TextView) activity.findViewById(R.id.tv_chain_order_id)).getText().toString());
    }

    @Test
    public void pickedPlaceIsHandedBackAsTheNavigationDestination() throws Exception {
        OnRoadOrderDetailActivity activity = open("od6");
        PoiLocation poi = new PoiLocation();
        poi.poiId = "p1";
        poi.name = "Station";
        poi.address = "2 Rail Road";
        poi.latitude = 39.91;
        poi.longitude = 116.41;
        poi.cityId = "10";
        // Hands the page a place-search result with request code 1 and the extra key
        // "extra_key_poi". The page must return the place as a DestinationLocation under
        // EXTRA_NAVI_LOCATION and finish.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("extra_key_poi", poi));
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        DestinationLocation destination = (DestinationLocation) result.getSerializableExtra(OnRoadOrderDetailActivity.EXTRA_NAVI_LOCATION);
        assertEquals("Station", destination.name);
        assertEquals(39.91, destination.latitude, 1e-9);
        assertEquals("10", destination.cityId);
        // The test expects navigation scene "2" for a place picked on this page.
        assertEquals("2", destination.naviScene);
    }

    @Test
    public void loadErrorOffersRetryAndCancelClosesThePage() throws Exception {
        // Switching the base URL and resetting ApiClient makes the first load fail. The finally
        // block restores both even if opening throws, so later tests reach the server again.
        String base = QcsRetrofitFactory.getBaseUrl();
        QcsRetrofitFactory.setBaseUrl("https://api.prod.example/r/gone/");
        ApiClient.getInstance().reset();
        OnRoadOrderDetailActivity activity;
        try {
            activity = open("od7");
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
        } finally {
            QcsRetrofitFactory.setBaseUrl(base);
            ApiClient.getInstance().reset();
        }
        Dialog error = ShadowDialog.getLatestDialog();
        // The base URL was restored before this positive-button click, so the retry is expected to
        // load od7 and keep the page open.
        error.findViewById(android.R.id.button1).performClick();
        waitFor(() -> activity.findViewById(R.id.tv_order_id) != null);
        assertEquals("od7", ((TextView) activity.findViewById(R.id.tv_order_id)).getText().toString());
        assertFalse(activity.isFinishing());

        // Shows the error dialog again directly, and its negative button must close the page.
        activity.showError("again");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertTrue(activity.isFinishing());
    }
}
