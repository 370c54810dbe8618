/*
 * Drives the cancel-order page end to end under Robolectric. Each test registers a going or booked
 * order in the GoingOrderManager singleton and opens CancelActivity from the intent the router
 * registered with Magnet builds. It waits for the reasons loaded in the background, then taps a
 * reason and the cancel button. It checks the result code, the toasts, the published cancel notice
 * and the order manager. The order singletons, the data source and the notice manager keep their
 * state across tests, so each test works on its own order id.
 */
package com.meituan.qcs.r.module.cancelorder;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.andorid.order.datasource.BillDataSource;
import com.meituan.qcs.r.andorid.order.datasource.OrderDataNotifier;
import com.meituan.qcs.r.andorid.order.datasource.OrderDataSource;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelNotice;
import com.meituan.qcs.r.module.cancelorder.api.ICancelOrderRouter;
import com.meituan.qcs.r.module.cancelorder.notify.CancelNoticeManager;
import com.meituan.qcs.r.module.cancelorder.ui.CancelActivity;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.rating.module.widgets.WordCountEditView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The cancel-order screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CancelOrderJobTest {
    /**
     * Request code handed to the router; the launch must be for a result so the started intent can
     * be read back through getNextStartedActivityForResult.
     */
    private static final int R_CODE = 7;

    /**
     * The context holder and Magnet's service locator must both be set up before the router or any
     * data source is looked up.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Magnet.init(app, null);
    }

    /**
     * Polls up to 150 times, about three seconds, and idles the main looper after each sleep so
     * posted UI updates and callbacks run. It gives up silently and leaves the failure to the
     * asserts.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the screen through the module router, as the app does, and waits for the reasons. */
    private static CancelActivity open(String orderId) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator.getService(ICancelOrderRouter.class).startCancelOrder(caller, R_CODE, orderId);
        // Robolectric only records started activities, so the recorded intent is used to build the
        // page and run it through its lifecycle.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        CancelActivity page = Robolectric.buildActivity(CancelActivity.class, intent).setup().get();
        // Reasons arrive asynchronously; waiting until the group has children keeps the later
        // getChildAt calls from returning null.
        waitFor(() -> reasons(page).getChildCount() > 0);
        return page;
    }

    private static LinearLayout reasons(CancelActivity page) {
        return page.findViewById(com.meituan.qcs.r.module.cancelorder.R.id.cancel_reason_group);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void clickCancel(CancelActivity page) {
        page.findViewById(com.meituan.qcs.r.module.cancelorder.R.id.btn_cancel_order).performClick();
    }

    @Test
    public void takenOrderIsCancelledWithAReasonAndTheLiabilityNoticeIsPublished() throws Exception {
        // Activating c-1 in the order data source before the page opens makes the page show the
        // counts-against-you wording. The next test skips activation and gets the opposite text.
        OrderDataSource.getInstance().activate("c-1").toBlocking().first();
        GoingOrderManager.getInstance().createOrder("c-1", OrderType.TYPE_ON_GOING);
        CancelActivity page = open("c-1");

        assertEquals(4, reasons(page).getChildCount());
        assertEquals("This cancel counts against you", text(page, com.meituan.qcs.r.module.cancelorder.R.id.tv_cancel_guilty));
        assertEquals("The passenger is waiting for you", text(page, com.meituan.qcs.r.module.cancelorder.R.id.tv_cancel_guilty_reason));

        // Submission is asynchronous; the page finishing marks that the cancel call has returned.
        reasons(page).getChildAt(1).performClick();
        clickCancel(page);
        waitFor(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // A successful cancel empties the going slot. The notice manager then holds a notice whose
        // subtitle matches the liability reason shown on the page.
        assertNull(GoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING));
        OrderCancelNotice notice = CancelNoticeManager.getInstance().getNotice();
        assertEquals("Cancelled after taking the order", notice.title);
        assertEquals("The passenger is waiting for you", notice.subtitle);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Order cancelled"));
    }

    /** A reason must be picked; the typed-reason box must hold text; an untaken order has no liability notice; the rules open in the web page. */
    @Test
    public void submitChecksTheReasonAndTheTypedText() throws Exception {
        GoingOrderManager.getInstance().createOrder("c-2", OrderType.TYPE_ON_GOING);
        CancelActivity page = open("c-2");
        assertEquals("This cancel does not count against you", text(page, com.meituan.qcs.r.module.cancelorder.R.id.tv_cancel_guilty));

        // No reason is picked yet, so the click only shows a toast and submits nothing.
        clickCancel(page);
        assertEquals("Please pick a reason", ShadowToast.getTextOfLatestToast());
        // The rules label starts the web view activity, with the rule page's address in its URL
        // extra.
        page.findViewById(com.meituan.qcs.r.module.cancelorder.R.id.tv_cancel_rules).performClick();
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra(
                com.meituan.qcs.r.module.knb.view.WebViewActivity.EXTRA_URL).endsWith("/fe/cancelRule"));

        WordCountEditView box = page.findViewById(com.meituan.qcs.r.module.cancelorder.R.id.v_word_count);
        // Index 3 is the reason that asks for typed text. Picking it shows the word-count box, and
        // picking another reason hides and clears the box.
        reasons(page).getChildAt(3).performClick();
        assertEquals(View.VISIBLE, box.getVisibility());
        // Whitespace-only text is rejected with the same prompt as when nothing is typed.
        box.setText("   ");
        clickCancel(page);
        assertEquals("Please type the reason", ShadowToast.getTextOfLatestToast());
        // 101 characters is rejected as too long. The page stays open after all three refusals.
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 101; i++) {
            tooLong.append('x');
        }
        box.setText(tooLong.toString());
        clickCancel(page);
        assertEquals("The reason is too long", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        reasons(page).getChildAt(0).performClick();
        assertEquals(View.GONE, box.getVisibility());
        assertEquals("", box.getText());
        reasons(page).getChildAt(3).performClick();
        box.setText("Flat tyre");
        clickCancel(page);
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The order was never activated, so no liability applies and the published notice has no
        // title.
        assertNull(CancelNoticeManager.getInstance().getNotice().title);
    }

    /** A refused cancel keeps the page open; a refused notice shows the error in place of the page. */
    @Test
    public void refusedRequestsKeepThePageOpen() throws Exception {
        GoingOrderManager.getInstance().createOrder("c-3", OrderType.TYPE_ON_GOING);
        CancelActivity page = open("c-3");
        // Cancelling c-3 directly through the data source, as another device would, makes the
        // page's own cancel request fail afterwards.
        BillDataSource.CancelOrderRequest other = new BillDataSource.CancelOrderRequest();
        other.tagId = 1;
        other.message = "by another device";
        OrderDataSource.getInstance().cancelOrder("c-3", other).toBlocking().first();

        reasons(page).getChildAt(0).performClick();
        clickCancel(page);
        // String.valueOf turns a missing toast (null) into the text "null", so the check cannot
        // throw before any toast has been shown.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Could not cancel"));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Could not cancel"));
        assertFalse(page.isFinishing());
        assertSame(GoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING).getOrderId(), "c-3");

        // Re-creating the order resets only the local going slot. The data source still has c-3
        // cancelled, so a fresh page fails to load its reasons.
        GoingOrderManager.getInstance().removeOrder("c-3", OrderType.TYPE_ON_GOING);
        GoingOrderManager.getInstance().createOrder("c-3", OrderType.TYPE_ON_GOING);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator.getService(ICancelOrderRouter.class).startCancelOrder(caller, R_CODE, "c-3");
        CancelActivity again = Robolectric.buildActivity(CancelActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        // When loading fails, this view shows the server's message, and no reason rows are added.
        TextView error = again.findViewById(com.meituan.qcs.r.module.cancelorder.R.id.tv_load_failed);
        waitFor(() -> error.isShown());
        assertTrue(error.getText().toString().contains("already cancelled"));
        assertEquals(0, reasons(again).getChildCount());
    }

    /** A booked (pre) order is only announced as cancelled by the driver; the going order closes the page when the passenger cancels. */
    @Test
    public void preOrderIsAnnouncedAndPassengerCancelClosesThePage() throws Exception {
        List<OrderCancelNotice> heard = new ArrayList<>();
        OrderDataNotifier.OrderDataListener listener = new OrderDataNotifier.OrderDataListener() {
            @Override
            public void onDestinationChanged(String orderId, com.meituan.qcs.r.andorid.order.datasource.bean.DestinationLocation d) {
            }

            @Override
            public void onOrderCancel(OrderCancelNotice notice) {
                heard.add(notice);
            }
        };
        // Removed once the page has finished; otherwise the shared notifier would keep adding to
        // this list in later tests.
        OrderDataNotifier.getInstance().addListener(listener);
        GoingOrderManager.getInstance().createOrder("c-4", OrderType.TYPE_PRE);
        CancelActivity page = open("c-4");
        reasons(page).getChildAt(2).performClick();
        clickCancel(page);
        waitFor(page::isFinishing);
        OrderDataNotifier.getInstance().removeListener(listener);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Exactly one notice is announced for the booked order, carrying its id and the
        // driver-cancel status.
        assertEquals(1, heard.size());
        assertEquals("c-4", heard.get(0).orderId);
        assertEquals(OrderStatus.DRIVER_CANCEL.getValue(), heard.get(0).orderStatus);

        GoingOrder going = GoingOrderManager.getInstance().createOrder("c-5", OrderType.TYPE_ON_GOING);
        CancelActivity open = open("c-5");
        // A driver-cancel status update leaves the page open. Only the passenger-cancel status
        // closes it, and the same going order object stays in the manager.
        GoingOrderManager.getInstance().updateOrderStatus("c-5", OrderStatus.DRIVER_CANCEL.getValue(), OrderType.TYPE_ON_GOING);
        assertFalse(open.isFinishing());
        GoingOrderManager.getInstance().updateOrderStatus("c-5", OrderStatus.USER_CANCEL.getValue(), OrderType.TYPE_ON_GOING);
        assertTrue(open.isFinishing());
        assertSame(going, GoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING));
    }

    /** An id that is not the going order's closes the page before anything is asked. */
    @Test
    public void unknownOrderClosesThePage() throws Exception {
        GoingOrderManager.getInstance().createOrder("c-6", OrderType.TYPE_ON_GOING);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The id does not match the going order c-6, so the page finishes during setup.
        ServiceLocator.getService(ICancelOrderRouter.class).startCancelOrder(caller, R_CODE, "other");
        CancelActivity page = Robolectric.buildActivity(CancelActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(page.isFinishing());
        // A cancel with reason tag 9 is rejected by the data source with an ApiException of code
        // 400; fail() catches the case where it succeeds.
        try {
            BillDataSource.CancelOrderRequest bad = new BillDataSource.CancelOrderRequest();
            bad.tagId = 9;
            bad.message = "x";
            OrderDataSource.getInstance().cancelOrder("c-6", bad).toBlocking().first();
            fail();
        } catch (ApiException e) {
            assertEquals(400, e.code);
        }
    }
}
