/*
 * Follows a mock order from the dev page. openFromDevPage clicks the mock order button and builds
 * the MockOrderActivity that click started, and fillOrder enters an id plus start and end points.
 * Submitting must start the grab page with the order as a parcelable extra. From then on
 * OrderDataSource answers the mock id locally (status 3, an out-of-turn payment refused, a
 * cancel), while another id gets a different status. The static helpers are package-level so that
 * MockOrderRulesTest reuses them, and tearDown sets the OrderDataSource singleton's source back to
 * null so the local answers do not carry into later tests.
 */
package com.meituan.qcs.r.module.dev.core.order;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.andorid.order.datasource.BillDataSource;
import com.meituan.qcs.r.andorid.order.datasource.OrderDataSource;
import com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.dev.R;
import com.meituan.qcs.r.module.dev.ui.DevActivity;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.neworder.grab.GrabOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Mock order: the dev page opens the mock order screen; its order opens the grab page and is answered locally. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MockOrderJobTest {

    /**
     * Runs the context and Magnet setup itself, so callers need nothing first; it asserts the
     * started intent targets MockOrderActivity before building the screen from that same intent.
     */
    static MockOrderActivity openFromDevPage(Application app) {
        ContextHolder.init(app);
        Magnet.init(app, null);
        DevActivity dev = Robolectric.buildActivity(DevActivity.class).setup().get();
        dev.findViewById(R.id.dev_mock_order).performClick();
        Intent opened = shadowOf(dev).getNextStartedActivity();
        assertEquals(MockOrderActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(MockOrderActivity.class, opened).setup().get();
    }

    /**
     * The view with this id must be a TextView, or the cast fails.
     */
    static void fill(MockOrderActivity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Fills every field the screen requires; blanking any one of them, as MockOrderRulesTest does
     * with the end latitude, makes submit refuse.
     */
    static void fillOrder(MockOrderActivity screen, String orderId) {
        fill(screen, R.id.et_mock_order_id, orderId);
        fill(screen, R.id.et_start_lat, "39.9");
        fill(screen, R.id.et_start_lng, "116.4");
        fill(screen, R.id.et_start_name, "Start");
        fill(screen, R.id.et_end_lat, "39.95");
        fill(screen, R.id.et_end_lng, "116.45");
        fill(screen, R.id.et_end_name, "End");
    }

    @After
    public void tearDown() {
        OrderDataSource.getInstance().setDataSource(null);
    }

    @Test
    public void mockOrderOpensTheGrabPageAndIsAnsweredLocallyWhileOtherOrdersComeFromTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        MockOrderActivity screen = openFromDevPage(app);
        fillOrder(screen, "mock-job-1");
        screen.findViewById(R.id.btn_mock_order).performClick();

        // The grab page is started through the application, so the intent is read from the app's
        // shadow, not from the screen's.
        Intent grab = shadowOf(app).getNextStartedActivity();
        assertEquals(GrabOrderActivity.class.getName(), grab.getComponent().getClassName());
        AcceptableOrder shown = grab.getParcelableExtra(GrabOrderActivity.EXTRA_NEW_ORDER);
        assertEquals("mock-job-1", shown.orderId);
        assertEquals("GRAB", shown.orderType);
        assertEquals("End", shown.endName);

        ClientInfo here = new ClientInfo();
        // Status 3 for the mock id and 2 for an unrelated id show that only the mock id gets the
        // local answer.
        assertEquals(3, OrderDataSource.getInstance().getOrderInfo("mock-job-1", here).toBlocking().first().orderStatus);
        assertEquals(2, OrderDataSource.getInstance().getOrderInfo("real-job-1", here).toBlocking().first().orderStatus);
        // its bill and its cancel are answered locally as well: a bill out of turn, then the cancel
        try {
            // Payment is accepted only at status 6; at status 3 it throws IllegalStateException,
            // and its message names both statuses.
            OrderDataSource.getInstance().confirmPayment("mock-job-1", new BillDataSource.ConfirmPayRequest()).toBlocking().first();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("mock order mock-job-1 is in status 3, not 6", e.getMessage());
        }
        BillDataSource.CancelOrderRequest cancel = new BillDataSource.CancelOrderRequest();
        cancel.tagId = 1;
        cancel.message = "Passenger asked to cancel";
        // Cancelling answers liability code 9 and moves the mock order to status 10.
        assertEquals(9, OrderDataSource.getInstance().cancelOrder("mock-job-1", cancel).toBlocking().first().liabCode);
        assertEquals(10, OrderDataSource.getInstance().getOrderInfo("mock-job-1", here).toBlocking().first().orderStatus);
    }
}
