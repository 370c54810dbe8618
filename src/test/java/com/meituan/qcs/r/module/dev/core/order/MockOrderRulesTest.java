/*
 * Checks the rules of MockOrderDataSource directly, and the branches of the mock order screen.
 * mock(id) builds a source around one order at status 3. Each trip step moves it on only from the
 * right status (arrive to 4, pickUp, complete to 6, payment, confirmFee to 8), and a step out of
 * turn fails with IllegalStateException and leaves the status as it was. Ids other than the mock
 * one take the other path, where a status check also applies. The screen tests reuse
 * MockOrderJobTest's helpers for the assign type, a picked end place, the network switch, saved
 * input, a refused incomplete form and a paused DispatchQueue that holds back the order page.
 */
package com.meituan.qcs.r.module.dev.core.order;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.andorid.order.datasource.BillDataSource;
import com.meituan.qcs.r.andorid.order.datasource.OrderDataSource;
import com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo;
import com.meituan.qcs.r.dispatchqueue.internal.DispatchQueue;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.dev.R;
import com.meituan.qcs.r.module.dev.core.MockConfig;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.neworder.assign.AssignOrderActivity;
import com.meituan.qcs.r.neworder.grab.GrabOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mock order's rules: trip steps in turn, other orders at the server, the screen's branches (type, place pick, missing input, held queue). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MockOrderRulesTest {

    /**
     * One empty ClientInfo, passed wherever a call asks for client details; no test varies it.
     */
    private static final ClientInfo HERE = new ClientInfo();

    @After
    public void tearDown() {
        OrderDataSource.getInstance().setDataSource(null);
    }

    /**
     * Blocks for the first item and returns the RuntimeException thrown, or null on success;
     * RxJava's blocking call throws checked errors wrapped in a RuntimeException, so those are
     * caught too.
     */
    private static Throwable failure(Observable<?> call) {
        try {
            call.toBlocking().first();
            return null;
        } catch (RuntimeException e) {
            return e;
        }
    }

    /**
     * The order starts at status 3, where arrive is the only trip step accepted; endPoiId "poi-9"
     * is what getDestination returns later.
     */
    private static MockOrderDataSource mock(String orderId) {
        SnareInitializer meta = new SnareInitializer();
        meta.orderId = orderId;
        meta.status = 3;
        meta.orderType = "GRAB";
        meta.startLocation = new LatLng(39.9, 116.4);
        meta.endLocation = new LatLng(39.95, 116.45);
        meta.endName = "End";
        meta.endPoiId = "poi-9";
        return new MockOrderDataSource(meta);
    }

    /**
     * Reads orderStatus from the first order info the source emits for the id.
     */
    private static int status(BillDataSource source, String orderId) {
        return source.getOrderInfo(orderId, HERE).toBlocking().first().orderStatus;
    }

    @Test
    public void mockTripStepsGoInTurnAndAStepOutOfTurnFailsWithoutChangingTheOrder() {
        MockOrderDataSource source = mock("mock-r-1");
        // complete at status 3 is out of turn: it fails, and the status stays 3.
        assertTrue(failure(source.complete("mock-r-1", HERE)) instanceof IllegalStateException);
        assertEquals(3, status(source, "mock-r-1"));

        source.arrive("mock-r-1", HERE).toBlocking().first();
        assertEquals(4, status(source, "mock-r-1"));
        source.pickUp("mock-r-1", HERE).toBlocking().first();
        source.complete("mock-r-1", HERE).toBlocking().first();
        assertEquals(6, status(source, "mock-r-1"));
        // confirmFee fails before payment; after confirmPayment it succeeds, and the status
        // reaches 8.
        assertTrue(failure(source.confirmFee("mock-r-1")) instanceof IllegalStateException);
        assertNotNull(source.confirmPayment("mock-r-1", new BillDataSource.ConfirmPayRequest()).toBlocking().first());
        source.confirmFee("mock-r-1").toBlocking().first();
        assertEquals(8, status(source, "mock-r-1"));

        assertEquals("poi-9", source.getDestination("mock-r-1", new BillDataSource.DestinationRequest()).toBlocking().first().poiId);
        // The mock order's cancel liability is 9 even after the trip has ended.
        assertEquals(9, source.getCancelLiability("mock-r-1", new BillDataSource.CancelLiabilityRequest()).toBlocking().first().liabCode);
    }

    @Test
    public void otherOrdersStepAtTheServerWhichChecksTheirStatus() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Magnet.init(app, null);
        MockOrderDataSource source = mock("mock-r-2");
        // The real order's arrive fails until activate runs below, and its cancel liability is 2
        // before activation and 9 after arriving.
        assertNotNull(failure(source.arrive("real-r-2", HERE)));
        assertEquals(2, source.getCancelLiability("real-r-2", new BillDataSource.CancelLiabilityRequest()).toBlocking().first().liabCode);

        OrderDataSource.getInstance().activate("real-r-2").toBlocking().first();
        source.arrive("real-r-2", HERE).toBlocking().first();
        assertEquals(4, status(source, "real-r-2"));
        assertEquals(9, source.getCancelLiability("real-r-2", new BillDataSource.CancelLiabilityRequest()).toBlocking().first().liabCode);
        source.pickUp("real-r-2", HERE).toBlocking().first();
        // After pickUp (status 5), cancel and rate are both refused for the real order, and the
        // refusals leave the status at 5.
        assertNotNull(failure(source.cancel("real-r-2")));
        assertNotNull(failure(source.rate("real-r-2", true)));
        assertEquals(5, status(source, "real-r-2"));
        // Stepping the real order leaves the mock order at 3.
        assertEquals(3, status(source, "mock-r-2"));
    }

    @Test
    public void assignOrderOpensTheAssignPageAndTheScreenKeepsWhatWasEntered() {
        Application app = RuntimeEnvironment.getApplication();
        MockOrderActivity screen = MockOrderJobTest.openFromDevPage(app);
        MockOrderJobTest.fillOrder(screen, "mock-r-3");
        // The end select button opens the place search activity by class name; receiveResult
        // returns lat, lng and name as an OK result, which replace the end fields.
        screen.findViewById(R.id.btn_end_select).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.meituan.android.qcs.location.assistant.PublicSearchActivity", pick.getComponent().getClassName());
        shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().putExtra("lat", 39.97).putExtra("lng", 116.47).putExtra("name", "Picked end"));
        ((RadioGroup) screen.findViewById(R.id.order_type)).check(R.id.order_type_assign);
        ((CheckBox) screen.findViewById(R.id.order_forbidden_network)).setChecked(true);
        // The assign type makes submit start AssignOrderActivity with order type "ASSIGN", and the
        // checked box sets MockConfig's network forbidden flag.
        screen.findViewById(R.id.btn_mock_order).performClick();

        Intent assign = shadowOf(app).getNextStartedActivity();
        assertEquals(AssignOrderActivity.class.getName(), assign.getComponent().getClassName());
        AcceptableOrder assigned = assign.getParcelableExtra(AssignOrderActivity.EXTRA_ASSIGN_ORDER);
        assertEquals("ASSIGN", assigned.orderType);
        assertEquals("Picked end", assigned.endName);
        assertTrue(MockConfig.getInstance().isNetworkForbidden());

        // A new screen, built without an intent, shows the earlier input (id, type, picked end
        // name, latitude "39.97" and the checkbox), so that input is kept beyond one activity
        // instance.
        MockOrderActivity again = Robolectric.buildActivity(MockOrderActivity.class).setup().get();
        assertEquals("mock-r-3", ((TextView) again.findViewById(R.id.et_mock_order_id)).getText().toString());
        assertEquals(R.id.order_type_assign, ((RadioGroup) again.findViewById(R.id.order_type)).getCheckedRadioButtonId());
        assertEquals("Picked end", ((TextView) again.findViewById(R.id.et_end_name)).getText().toString());
        assertEquals("39.97", ((TextView) again.findViewById(R.id.et_end_lat)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.order_forbidden_network)).isChecked());
    }

    @Test
    public void incompleteOrderIsRefusedAndAHeldQueueDelaysTheOrderPage() {
        Application app = RuntimeEnvironment.getApplication();
        MockOrderActivity screen = MockOrderJobTest.openFromDevPage(app);
        MockOrderJobTest.fillOrder(screen, "mock-r-4");
        // With one field blank, submit shows the toast and starts nothing; the id then reads
        // status 2, the same status an unknown id gets, so no mock order was set up.
        MockOrderJobTest.fill(screen, R.id.et_end_lat, "");
        screen.findViewById(R.id.btn_mock_order).performClick();
        assertEquals("请输入完整的参数", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, OrderDataSource.getInstance().getOrderInfo("mock-r-4", HERE).toBlocking().first().orderStatus);

        MockOrderJobTest.fill(screen, R.id.et_end_lat, "39.95");
        // While the queue is paused for 20 seconds, submit sets up the order at once (status 3)
        // but holds the grab page back until resumeQueue releases it.
        DispatchQueue.getInstance().pauseQueue(20, TimeUnit.SECONDS);
        screen.findViewById(R.id.btn_mock_order).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(3, OrderDataSource.getInstance().getOrderInfo("mock-r-4", HERE).toBlocking().first().orderStatus);
        DispatchQueue.getInstance().resumeQueue();
        assertEquals(GrabOrderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
