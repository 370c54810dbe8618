/*
 * Runs OnRoadPresenter against a recording View to check the order of view calls when a newly
 * created going order, o-1, is loaded and activated. The presenter's work finishes off the main
 * thread, so the test polls, running the main looper, until the PIKING status call appears or
 * about 2 s pass. ContextHolder and the service loader are initialised before the presenter is
 * built.
 */
package com.meituan.qcs.driver.module.onroad.ui;

import android.app.Application;
import android.os.Looper;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.toolkit.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The on-road screen's presenter loads a pushed order, activates it and shows its steps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnRoadPresenterTest {

    /**
     * Keeps each view call as a string in call order; the copy-on-write list lets the polling loop
     * read it while calls may still be added.
     */
    static final class View implements OnRoadContract.View2 {
        final List<String> calls = new CopyOnWriteArrayList<>();

        public void setPresenter(BasePresenter presenter) { calls.add("presenter"); }
        public void showConfirmDialog(String orderId) { calls.add("confirm " + orderId); }
        public void showOrderStatus(String orderId, OrderStatus status) { calls.add("status " + orderId + " " + status); }
        public void showLoading() { calls.add("loading"); }
        public void hideLoading() { calls.add("hide"); }
        public void showOrderError(String orderId, boolean retry) { calls.add("error " + orderId + " " + retry); }
        public void close() { calls.add("close"); }
    }

    @Test
    public void pushedOrderIsActivatedAndMovesToPicking() throws Exception {
        ContextHolder.init((Application) RuntimeEnvironment.getApplication());
        com.sankuai.meituan.serviceloader.ServiceLoader.initServices(RuntimeEnvironment.getApplication(), null);
        // createOrder makes o-1 the going order, and the presenter works on this same object, so
        // its status can be checked afterwards.
        GoingOrder order = GoingOrderManager.getInstance().createOrder("o-1", OrderType.TYPE_ON_GOING);
        View view = new View();
        OnRoadPresenter presenter = new OnRoadPresenter(view, order, null);
        presenter.onAttachView(view);
        for (int i = 0; i < 200 && !view.calls.contains("status o-1 PIKING"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Expected order: setPresenter on attach, loading while fetching, PUSH from the fetched
        // order, hide, then PIKING after activation; any extra or reordered call fails the
        // comparison.
        assertEquals("[presenter, loading, status o-1 PUSH, hide, status o-1 PIKING]", view.calls.toString());
        assertEquals(OrderStatus.PIKING, order.getStatus());
        presenter.onDetachView(view);
    }
}
