/*
 * Unit-tests OrderFinishPresenter against a recording view, with no activity involved. Order state
 * is set through the GoingOrderManager singleton and read through onOrderStatusChanged, while
 * OnRoadManager's current order supplies the refresh interval used on attach. Robolectric's main
 * looper is advanced by set amounts to check when the delayed return to the main page fires. Both
 * singletons are cleared after each test.
 */
package com.meituan.qcs.r.module.onroad.ui.finish;

import android.os.Looper;

import com.meituan.qcs.r.bean.user.DirectOrderState;
import com.meituan.qcs.r.driverrest.DriverRestManager;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.onroad.OnRoadManager;
import com.meituan.qcs.r.module.onroad.OnRoadModel;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trip-finished presenter's rules: order status changes and the refresh interval. */
@RunWith(RobolectricTestRunner.class)
public class OrderFinishPresenterTest {

    /** Records the view calls by name. */
    static final class RecordingView implements OrderFinishContract.OrderFinishView {
        /**
         * Lists the calls in the order the presenter made them, so a test can compare the exact
         * sequence.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void showOrderInfo(OrderInfo orderInfo) { calls.add("showOrderInfo"); }
        @Override public void onNextOrderCanceled() { calls.add("onNextOrderCanceled"); }
        @Override public void showLoading() { calls.add("showLoading"); }
        @Override public void hideLoading() { calls.add("hideLoading"); }
        /**
         * The argument is appended to the name, so calls with different values, such as
         * "toMainPage true" and "toMainPage false", are recorded apart.
         */
        @Override public void setRetryMode(boolean retry) { calls.add("setRetryMode " + retry); }
        @Override public void playDirectOrderSound(DirectOrderState state) { calls.add("playDirectOrderSound"); }
        @Override public void playNextOrderSound() { calls.add("playNextOrderSound"); }
        @Override public void finishIfAllowed() { calls.add("finishIfAllowed"); }
        @Override public void toMainPage(boolean hasNext) { calls.add("toMainPage " + hasNext); }
        /**
         * Left unrecorded, so expected call lists do not depend on whether the presenter registers
         * itself.
         */
        @Override public void setPresenter(BasePresenter presenter) { }
    }

    @After
    public void tearDown() {
        OnRoadManager.getInstance().currentOrder = null;
        // Removes whatever going order of each type a test created, because the manager is shared
        // across tests.
        for (OrderType type : OrderType.values()) {
            String id = GoingOrderManager.getInstance().getOrderId(type);
            if (id != null) {
                GoingOrderManager.getInstance().removeOrder(id, type);
            }
        }
    }

    @Test
    public void goingOrderLeavingPaymentClosesThePageAndCanceledPreOrderDropsTheCard() {
        GoingOrderManager m = GoingOrderManager.getInstance();
        GoingOrder going = m.createOrder("p1", OrderType.TYPE_ON_GOING);
        GoingOrder pre = m.createOrder("p2", OrderType.TYPE_PRE);
        RecordingView view = new RecordingView();
        // One presenter watches the going order p1 and is also told about the pre-order p2, so
        // both kinds of status change pass through it.
        OrderFinishPresenter presenter = new OrderFinishPresenter(view, going, new OrderFinishCallback());

        m.updateOrderStatus("p1", 7, OrderType.TYPE_ON_GOING);
        presenter.onOrderStatusChanged(going);
        m.updateOrderStatus("p1", 8, OrderType.TYPE_ON_GOING);
        presenter.onOrderStatusChanged(going);
        m.updateOrderStatus("p2", 2, OrderType.TYPE_PRE);
        presenter.onOrderStatusChanged(pre);
        // Statuses 7 and 8 on the going order and 2 on the pre-order must leave the view
        // untouched.
        assertTrue(view.calls.isEmpty());

        m.updateOrderStatus("p1", 9, OrderType.TYPE_ON_GOING);
        presenter.onOrderStatusChanged(going);
        m.updateOrderStatus("p2", 10, OrderType.TYPE_PRE);
        presenter.onOrderStatusChanged(pre);
        // Status 9 on the going order asks the view to finish, and status 10 on the pre-order
        // drops the next-order card, in that order.
        assertEquals(List.of("finishIfAllowed", "onNextOrderCanceled"), view.calls);

        // a going order removed from the manager counts as finished whatever its status
        GoingOrder other = m.createOrder("p3", OrderType.TYPE_ON_GOING);
        m.updateOrderStatus("p3", 7, OrderType.TYPE_ON_GOING);
        m.removeOrder("p3", OrderType.TYPE_ON_GOING);
        view.calls.clear();
        presenter.onOrderStatusChanged(other);
        assertEquals(List.of("finishIfAllowed"), view.calls);
    }

    @Test
    public void refreshIntervalSendsTheDriverBackToWorkUnlessDetached() {
        OnRoadModel.OnRoadOrder current = new OnRoadModel.OnRoadOrder();
        current.refreshInterval = 30;
        OnRoadManager.getInstance().currentOrder = current;
        GoingOrder going = GoingOrderManager.getInstance().createOrder("p4", OrderType.TYPE_ON_GOING);
        RecordingView view = new RecordingView();
        OrderFinishPresenter presenter = new OrderFinishPresenter(view, going, new OrderFinishCallback());
        // Attaching puts the driver into rest and schedules the return to the main page from
        // refreshInterval, which is 30 seconds here.
        presenter.attachView(view);
        assertTrue(DriverRestManager.getInstance().isResting());
        // At 29 seconds nothing has fired, and by 31 seconds the presenter has asked for the main
        // page with true, which places the timer between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(view.calls.contains("toMainPage true"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(view.calls.contains("toMainPage true"));

        RecordingView second = new RecordingView();
        // Shares the going order with the first presenter. Only this view's calls are checked, so
        // anything the first presenter still does cannot affect the result.
        OrderFinishPresenter detached = new OrderFinishPresenter(second, going, new OrderFinishCallback());
        detached.attachView(second);
        detached.detachView(second);
        // Detaching ends the rest and must cancel the pending timer, so even 60 seconds later this
        // view never gets the request.
        assertFalse(DriverRestManager.getInstance().isResting());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(second.calls.contains("toMainPage true"));

        // no interval (-1): nothing is scheduled
        current.refreshInterval = -1;
        RecordingView third = new RecordingView();
        // With refreshInterval at -1 nothing fires even after 600 seconds.
        new OrderFinishPresenter(third, going, new OrderFinishCallback()).attachView(third);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600));
        assertFalse(third.calls.contains("toMainPage true"));
    }
}
