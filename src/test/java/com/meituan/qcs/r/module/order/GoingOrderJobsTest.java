/*
 * Checks two pieces of order state: the status notifications a single order sends, and the
 * reject-order countdown that a pre order starts. RejectOrderPolling and GoingOrderManager are
 * singletons, so tearDown stops polling and removes "pre-1" after every test. The countdown test
 * starts an activity so the app counts as foreground. The background test builds none, and no
 * countdown begins.
 */
package com.meituan.qcs.r.module.order;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.onroad.poll.RejectOrderPolling;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.order.going.impl.OrderImpl;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.module.toolkit.app.AppLifecycleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Going-order model and the reject-order countdown that follows the pre order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoingOrderJobsTest {

    /**
     * Only the countdown test sets this. JUnit makes a fresh instance per test, so in the other
     * tests it stays null and tearDown skips it.
     */
    private ActivityController<Activity> activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        // Passes the activity lifecycle to AppLifecycleManager, which the foreground and
        // background cases below depend on.
        app.registerActivityLifecycleCallbacks(AppLifecycleManager.getInstance());
    }

    @After
    public void tearDown() {
        RejectOrderPolling.getInstance().stopPolling();
        // Without this removal, "pre-1" would still exist when the next test calls createOrder
        // with the same id.
        GoingOrderManager.getInstance().removeOrder("pre-1", OrderType.TYPE_PRE);
        if (activity != null) {
            // Takes the activity all the way to destroyed so the next test does not start with the
            // app in the foreground.
            activity.pause().stop().destroy();
        }
    }

    @Test
    public void orderTellsListenersOnlyOnRealStatusChanges() {
        OrderImpl order = new OrderImpl("o-1", OrderType.TYPE_ON_GOING);
        final List<OrderStatus> seen = new ArrayList<>();
        GoingOrder.GoingOrderListener listener = o -> seen.add(o.getStatus());
        assertTrue(order.addStatusChangedListener(listener));
        // A real change from the starting status to PIKING returns true and notifies the listener.
        assertTrue(order.updateStatus(OrderStatus.PIKING.getValue()));
        // Setting the status it already has returns false and sends no event.
        assertFalse(order.updateStatus(OrderStatus.PIKING.getValue()));
        assertTrue(order.updateStatus(999));
        assertEquals(OrderStatus.UNKNOWN, order.getStatus());
        order.destroy();
        assertTrue(order.isDestroyed());
        // A destroyed order refuses new listeners.
        assertFalse(order.addStatusChangedListener(listener));
        // Two events come from updates (PIKING, UNKNOWN); the third comes from destroy().
        assertEquals(3, seen.size());
        assertEquals(OrderStatus.PIKING, seen.get(0));
    }

    @Test
    public void preOrderCountsDownInForegroundAndStopsWhenCancelled() throws Exception {
        // setup() drives the activity to resumed, which puts the app in the foreground.
        activity = Robolectric.buildActivity(Activity.class).setup();
        RejectOrderPolling polling = RejectOrderPolling.getInstance();
        final List<Integer> ticks = new ArrayList<>();
        RejectOrderPolling.PollingListener listener = (orderId, remained) -> ticks.add(remained);
        polling.addListener(listener);
        // Both countdown tests register before the order is created.
        polling.register();
        GoingOrderManager.getInstance().createOrder("pre-1", OrderType.TYPE_PRE);
        // PUSH is the status that starts the countdown in this test.
        GoingOrderManager.getInstance().updateOrderStatus("pre-1", OrderStatus.PUSH.getValue(), OrderType.TYPE_PRE);
        // Waits over a second so at least one tick can be produced. The loop below then waits up
        // to 300 × 10 ms more for it to arrive.
        Thread.sleep(1300);
        for (int i = 0; i < 300 && ticks.isEmpty(); i++) {   // the ticks come from the computation thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(polling.isStopped());
        assertEquals(Integer.valueOf(15), ticks.get(0));
        // Each tick after the first is one lower. For ticks [15, 14, 13], three ticks give 15 − 2
        // = 13 remaining.
        assertEquals(15 - (ticks.size() - 1), polling.getCountdownForOrder("pre-1"));
        // An order the poller does not track reports -1.
        assertEquals(-1, polling.getCountdownForOrder("other"));
        GoingOrderManager.getInstance().updateOrderStatus("pre-1", OrderStatus.DRIVER_CANCEL.getValue(), OrderType.TYPE_PRE);
        // The cancel status stops polling at once, without waiting on the looper.
        assertTrue(polling.isStopped());
        polling.removeListener(listener);
    }

    @Test
    public void noCountdownStartsInBackground() {
        RejectOrderPolling polling = RejectOrderPolling.getInstance();
        polling.register();
        GoingOrderManager.getInstance().createOrder("pre-1", OrderType.TYPE_PRE);
        // With no activity started the app is in the background, so creating the pre order leaves
        // polling stopped.
        assertTrue(polling.isStopped());
    }
}
