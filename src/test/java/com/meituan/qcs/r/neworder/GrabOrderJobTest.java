/*
 * Checks that the grab and assign order routers, looked up through ServiceLocator after
 * Magnet.init, open their pages for an order and drop orders with an empty id, plus a repeated id
 * for grab. A test asks a router to show an order, reads the intent the application started, and
 * builds the page from that intent with Robolectric. The second-order tests keep one page open,
 * deliver another order through newIntent, and check that the start name shown belongs to the new
 * order.
 */
package com.meituan.qcs.r.neworder;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.neworder.api.IAssignOrderRouter;
import com.meituan.qcs.r.neworder.api.IGrabOrderRouter;
import com.meituan.qcs.r.neworder.assign.AssignOrderActivity;
import com.meituan.qcs.r.neworder.grab.GrabOrderActivity;
import com.meituan.qcs.r.neworder.grab.GrabOrderRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 5: an order given to the grab / assign router opens its page; empty ids and repeats do not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrabOrderJobTest {
    private Application app;

    /**
     * ContextHolder and Magnet are initialised in each test before any ServiceLocator lookup.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Magnet.init(app, null);
    }

    /**
     * All orders share the same coordinates and names A/B; only the id, and in two tests
     * startName, differ.
     */
    private static AcceptableOrder order(String id) {
        AcceptableOrder order = new AcceptableOrder();
        order.orderId = id;
        order.startLat = 39.9;
        order.startLng = 116.4;
        order.startName = "A";
        order.endLat = 39.95;
        order.endLng = 116.45;
        order.endName = "B";
        return order;
    }

    @Test
    public void orderOpensGrabPageOnceAndEmptyOrRepeatedOrdersAreDropped() {
        IGrabOrderRouter router = ServiceLocator.getService(IGrabOrderRouter.class);
        // The registered implementation must be GrabOrderRouter.
        assertTrue(router instanceof GrabOrderRouter);

        router.showGrabOrderActivity(app, order("o-1"), true);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GrabOrderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("o-1", ((AcceptableOrder) started.getParcelableExtra(GrabOrderActivity.EXTRA_NEW_ORDER)).orderId);
        // The third argument, true, travels as EXTRA_NEW_ORDER_NEED_BROADCAST.
        assertTrue(started.getBooleanExtra(GrabOrderActivity.EXTRA_NEW_ORDER_NEED_BROADCAST, false));

        GrabOrderActivity page = Robolectric.buildActivity(GrabOrderActivity.class, started).setup().get();
        assertTrue(page.getSupportFragmentManager().findFragmentByTag(GrabOrderActivity.TAG_NEW_ORDER_FRAGMENT) != null);

        // getNextStartedActivity consumes each intent, so null means no new start: repeating "o-1"
        // while its page is open, or an empty id, opens nothing.
        router.showGrabOrderActivity(app, order("o-1"), true);
        assertNull(shadowOf(app).getNextStartedActivity());
        router.showGrabOrderActivity(app, order(""), true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void secondOrderReachingTheOpenGrabPageIsShown() {
        IGrabOrderRouter router = ServiceLocator.getService(IGrabOrderRouter.class);
        router.showGrabOrderActivity(app, order("o-3"), true);
        ActivityController<GrabOrderActivity> page = Robolectric.buildActivity(GrabOrderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        AcceptableOrder second = order("o-4");
        second.startName = "C";
        router.showGrabOrderActivity(app, second, true);
        // The router still starts an intent for "o-4", a new id, and that intent is handed to the
        // open page.
        page.newIntent(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // "C" is the second order's start name, so the page now shows "o-4".
        assertEquals("C", ((TextView) page.get().findViewById(R.id.neworder_tv_start)).getText().toString());
    }

    @Test
    public void assignedOrderOpensAssignPageAndEmptyIdIsDropped() {
        IAssignOrderRouter router = ServiceLocator.getService(IAssignOrderRouter.class);
        router.showAssignOrderActivity(app, order("a-1"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AssignOrderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a-1", ((AcceptableOrder) started.getParcelableExtra(AssignOrderActivity.EXTRA_ASSIGN_ORDER)).orderId);

        // An empty id starts nothing on the assign route either.
        router.showAssignOrderActivity(app, order(""));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void secondOrderReachingTheOpenAssignPageIsShown() {
        // Built directly from createIntent, not through the router; the new order is checked
        // without idling the looper.
        ActivityController<AssignOrderActivity> page = Robolectric.buildActivity(AssignOrderActivity.class,
                AssignOrderActivity.createIntent(app, order("a-3"))).setup();
        AcceptableOrder second = order("a-4");
        second.startName = "C";
        page.newIntent(AssignOrderActivity.createIntent(app, second));
        assertEquals("C", ((TextView) page.get().findViewById(R.id.neworder_tv_start)).getText().toString());
    }
}
