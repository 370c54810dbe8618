/*
 * Opens OnRoadActivity the way the app does, through the IOnRoadRouter from ServiceLocator, and
 * walks an order through the steps shown in R.id.onroad_fragment_container: PickFragment,
 * WaitFragment, SendFragment, then the bill screen. Order state lives in the GoingOrderManager
 * singleton, which every test shares, so dropOrder removes the going order after each test.
 * LocalBackend answers off the main thread, so idleUntil polls while running the main looper.
 * Further tests check that a finished order closes the screen, that a screen for another order is
 * refused, and that a failed activation shows a recover dialog whose retry activates again.
 */
package com.meituan.qcs.driver.module.onroad.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.andorid.order.datasource.OrderDataSource;
import com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.bill.CheckBillActivity;
import com.meituan.qcs.r.module.onroad.ui.pick.PickFragment;
import com.meituan.qcs.r.module.onroad.ui.send.SendFragment;
import com.meituan.qcs.r.module.onroad.ui.wait.WaitFragment;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.xvoice.XVoiceFragment;
import com.meituan.qcs.r.onroad.api.IOnRoadRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The on-road screen, opened the way the app opens it: through IOnRoadRouter from the service table. */
@RunWith(RobolectricTestRunner.class)
public class OnRoadActivityTest {
    /**
     * The router starts activities on this application, so its shadow records the started intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Removing the going order keeps one test's order from making the next test's screen refuse or
     * reopen it.
     */
    @After
    public void dropOrder() {
        String id = GoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING);
        if (id != null) {
            GoingOrderManager.getInstance().removeOrder(id, OrderType.TYPE_ON_GOING);
        }
    }

    /**
     * Polls at most 300 times, 10 ms apart, so about 3 s, running main-looper tasks each time so
     * that background replies reach the UI. It returns without failing on timeout, leaving the
     * caller's assertion to report it.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * startOnRoad starts two activities; the first recorded intent is the on-road screen and the
     * second is the main screen.
     */
    private Intent onRoadIntentStartedFor(String orderId) {
        IOnRoadRouter router = ServiceLocator.getService(IOnRoadRouter.class);
        assertNotNull("the service table names the on-road router", router);
        router.startOnRoad(app, orderId);
        // the main screen and the on-road screen start together, the on-road one on top
        Intent onRoad = shadowOf(app).getNextStartedActivity();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertNotNull(main);
        return onRoad;
    }

    /**
     * Null until the order has loaded and a step is placed in the container.
     */
    private static Fragment stepShown(OnRoadActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.onroad_fragment_container);
    }

    /** Taps the shown step's action and waits for the screen to show the next step. */
    private static void tapStep(OnRoadActivity page, Class<? extends Fragment> next) throws Exception {
        Fragment before = stepShown(page);
        ((Button) page.findViewById(R.id.btn_step_action)).performClick();
        // The step is compared by identity, so the wait ends as soon as any new fragment replaces
        // it, or when the last step closes the screen.
        idleUntil(() -> stepShown(page) != before || page.isFinishing());
        assertTrue(String.valueOf(stepShown(page)), next == null ? page.isFinishing() : next.isInstance(stepShown(page)));
    }

    @Test
    public void routerOpensTheScreenWhichActivatesThePushedOrderAndEachStepsActionMovesTheTripOnToTheBill() throws Exception {
        Intent intent = onRoadIntentStartedFor("o-101");
        assertEquals(OnRoadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("o-101", intent.getStringExtra("extra_order_id"));
        // setup takes the activity through create, start and resume, which starts loading order
        // o-101.
        OnRoadActivity page = Robolectric.buildActivity(OnRoadActivity.class, intent).setup().get();
        // the backend stand-in answers the order as pushed (2); the presenter activates it (3)
        idleUntil(() -> stepShown(page) != null);
        assertTrue(String.valueOf(stepShown(page)), stepShown(page) instanceof PickFragment);
        // PIKING means the presenter has activated the order.
        assertEquals(OrderStatus.PIKING, GoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING).getStatus());
        // opened again for the going order (the home page, a re-created screen), it stays at the pick step
        OnRoadActivity again = Robolectric.buildActivity(OnRoadActivity.class, intent).setup().get();
        idleUntil(() -> stepShown(again) != null || again.isFinishing());
        assertFalse("the reopened screen closed", again.isFinishing());
        assertTrue(String.valueOf(stepShown(again)), stepShown(again) instanceof PickFragment);
        // The first screen holds the voice fragment under "fragment_xvoice"; a refused screen
        // never adds one, as the second test checks.
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("fragment_xvoice") instanceof XVoiceFragment);
        assertFalse(page.isFinishing());

        // each step shows its order and its one action; the backend takes the steps only in turn
        assertEquals("Order o-101", ((TextView) page.findViewById(R.id.tv_step_order)).getText().toString());
        assertEquals("Arrived", ((Button) page.findViewById(R.id.btn_step_action)).getText().toString());
        tapStep(page, WaitFragment.class);
        assertEquals("Rider picked up", ((Button) page.findViewById(R.id.btn_step_action)).getText().toString());
        tapStep(page, SendFragment.class);
        assertEquals(OrderStatus.SENDING, GoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING).getStatus());
        assertEquals("Trip complete", ((Button) page.findViewById(R.id.btn_step_action)).getText().toString());
        // Earlier starts are cleared so the next intent read is the bill screen.
        shadowOf(app).clearNextStartedActivities();
        // A null next step means the last action closes the screen instead of showing a step.
        tapStep(page, null);
        Intent bill = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckBillActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("o-101", bill.getStringExtra("extra_order_id"));
        // Reading the backend's own record of o-101 shows the checking-bill status was sent, not
        // only shown on screen.
        assertEquals(OrderStatus.CHECKING_BILL.getValue(), OrderDataSource.getInstance()
                .getOrderInfo("o-101", new ClientInfo()).toBlocking().first().orderStatus);
    }

    @Test
    public void aFinishedOrderClosesTheScreenAndAnotherOrderIsRefused() {
        OnRoadActivity page = Robolectric.buildActivity(OnRoadActivity.class,
                OnRoadActivity.createIntent(app, "o-103")).setup().get();
        // Showing PAYED for the screen's own order finishes the activity at once.
        page.showOrderStatus("o-103", OrderStatus.PAYED);
        assertTrue(page.isFinishing());
        // the going order is o-103 now: a screen for another order closes at once
        OnRoadActivity other = Robolectric.buildActivity(OnRoadActivity.class,
                OnRoadActivity.createIntent(app, "o-999")).setup().get();
        assertTrue(other.isFinishing());
        // The refused screen closed before adding the voice fragment.
        assertEquals(null, other.getSupportFragmentManager().findFragmentByTag("fragment_xvoice"));
    }

    @Test
    public void anActivationErrorShowsTheRecoverDialogWhoseRetryActivatesAgain() throws Exception {
        // LocalBackend's private handlers map is reached by reflection so "order/activate" can
        // fail with 503; finally puts the working handler back so later tests activate normally.
        java.lang.reflect.Field f = standin.backend.LocalBackend.class.getDeclaredField("handlers");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        java.util.Map<String, standin.backend.LocalBackend.Handler> handlers =
                (java.util.Map<String, standin.backend.LocalBackend.Handler>) f.get(standin.backend.LocalBackend.getInstance());
        standin.backend.LocalBackend.Handler activate = handlers.get("order/activate");
        handlers.put("order/activate", call -> {
            throw new standin.backend.LocalBackend.Failure(503, "busy");
        });
        try {
            OnRoadActivity page = Robolectric.buildActivity(OnRoadActivity.class,
                    OnRoadActivity.createIntent(app, "o-104")).setup().get();
            // Waits until the latest dialog is a showing QcsDialog, the recover dialog.
            idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            android.app.Dialog recover = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(recover.isShowing());
            // No step is shown while activation has failed.
            assertEquals(null, page.getSupportFragmentManager().findFragmentById(R.id.onroad_fragment_container));
            // The working handler goes back before retry is tapped, so the retry succeeds.
            handlers.put("order/activate", activate);
            // button1 is the recover dialog's retry button; it activates again, which shows
            // PickFragment and dismisses the dialog.
            recover.findViewById(android.R.id.button1).performClick();
            idleUntil(() -> page.getSupportFragmentManager().findFragmentById(R.id.onroad_fragment_container) instanceof PickFragment);
            assertFalse(recover.isShowing());
            assertEquals(OrderStatus.PIKING, GoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING).getStatus());
        } finally {
            handlers.put("order/activate", activate);
        }
    }
}
