/*
 * Walks the fast-car bill check through CheckBillActivity and through BillCheckPresenter with a
 * recording View. orderCheckingBill drives an order through the remote data source and marks the
 * local GoingOrder as checking its bill. The screen or presenter then fetches the estimate from
 * CheckBillModelImpl, offers or withdraws the price change according to the cached OrderInfo's
 * replaceStatus, and confirms the bill with the entered fees. The work runs asynchronously, so
 * await polls while idling the main looper and fails when its condition stays false. estimate and
 * money read the model and the order data source afresh to compare against the screen.
 */
package com.meituan.qcs.r.module.onroad.bill;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.andorid.order.datasource.OrderDataSource;
import com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo;
import com.meituan.qcs.r.andorid.order.datasource.remote.RemoteOrderDataSource;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.ui.finish.OrderFinishActivity;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderCache;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.toolkit.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fast-car bill check: the driver enters the trip's fees, changes the price and confirms the bill. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckBillJobTest {

    /** The view side of the presenter, recording what it is told. */
    static final class View implements CheckBillContract.CheckBillView {
        /**
         * Copy-on-write, so the test thread can scan the list with streams while presenter
         * callbacks append to it.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        public void setPresenter(BasePresenter presenter) { }
        public void closePage() { calls.add("close"); }
        public void hideLoading() { calls.add("hide"); }
        public void showLoading(int res) { calls.add("loading"); }
        public void showErrorText(String text) { calls.add("errorText " + text); }
        /**
         * showErrorMessage and showMessage record the same text, so the tests cannot tell them
         * apart.
         */
        public void showErrorMessage(int res) { calls.add("message " + res); }
        public void showConfirmSuccess(String orderId) { calls.add("confirmed " + orderId); }
        public void showFeeDetail(boolean show, double fee) { calls.add(String.format(Locale.US, "fee %s %.2f", show, fee)); }
        public void showMessage(int res) { calls.add("message " + res); }
        /**
         * Records the paid money and replaceStatus, the two fields the tests compare.
         */
        public void showOrderInfo(OrderInfo info) { calls.add("order " + info.payInfo.money + " replace " + info.replaceStatus); }
        public void showText(String text) { calls.add("text " + text); }
        public void showTitle(String title) { calls.add("title " + title); }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        // Magnet is started with an error handler that does nothing.
        Magnet.init(app, e -> { });
    }

    /** The backend's order is activated and its trip completed: it is checking its bill. */
    private static GoingOrder orderCheckingBill(String orderId) {
        // The trip steps run in order (activate, arrive, pick up, complete), each waited for; the
        // local order is then created and set to CHECKING_BILL.
        RemoteOrderDataSource remote = new RemoteOrderDataSource();
        remote.activate(orderId).toBlocking().first();
        remote.arrive(orderId, new ClientInfo()).toBlocking().first();
        remote.pickUp(orderId, new ClientInfo()).toBlocking().first();
        remote.complete(orderId, new ClientInfo()).toBlocking().first();
        GoingOrder order = GoingOrderManager.getInstance().createOrder(orderId, OrderType.TYPE_ON_GOING);
        GoingOrderManager.getInstance().updateOrderStatus(orderId, OrderStatus.CHECKING_BILL.getValue(), OrderType.TYPE_ON_GOING);
        return order;
    }

    /**
     * Polls up to 300 times, 10 ms apart (about 3 seconds), idling the main looper; the final
     * assert makes a timeout fail the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A fresh model each time, so the value comes from the backend rather than from a presenter's
     * state.
     */
    private static double estimate(String orderId) {
        return new CheckBillModelImpl().getOrderEstimatePrice(orderId).toBlocking().first().price;
    }

    private static String money(String orderId) {
        return OrderDataSource.getInstance().getOrderInfo(orderId, new ClientInfo()).toBlocking().first().payInfo.money;
    }

    @Test
    public void screenConfirmsTheBillWithTheEnteredFees() throws Exception {
        GoingOrder order = orderCheckingBill("bill-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckBillActivity.class)
                .putExtra(CheckBillActivity.EXTRA_ORDER_ID, "bill-1");
        CheckBillActivity activity = Robolectric.buildActivity(CheckBillActivity.class, intent).setup().get();
        TextView info = activity.findViewById(R.id.tv_bill_info);
        await(() -> info.getText().length() > 0);
        double price = estimate("bill-1");
        // The screen shows the estimate with two decimals in the US format.
        assertEquals(String.format(Locale.US, "%.2f", price), info.getText().toString());

        // The driver offers the changed price from the order the on-road screen left in the cache.
        OrderCache.getInstance().putOrder("bill-1", OrderDataSource.getInstance().getOrderInfo("bill-1", new ClientInfo()).toBlocking().first());
        activity.findViewById(R.id.btn_change_price).performClick();
        // Clicking change price opens an AlertDialog whose positive button accepts the change.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Button change = activity.findViewById(R.id.btn_change_price);
        // The button switching to its cancel-change text marks the change as applied.
        await(() -> change.getText().toString().equals(activity.getString(R.string.on_road_fast_cancel_change_price)));
        // The reduced price in whole cents with integer division: 23.47 gives 2347 × 9 = 21123,
        // then / 10 = 2112, shown as 21.12.
        assertEquals(String.format(Locale.US, "%.2f", Math.round(price * 100) * 9 / 10 / 100.0), info.getText().toString());

        EditText highway = activity.findViewById(R.id.fl_highway_fee).findViewById(R.id.et_fee);
        EditText parking = activity.findViewById(R.id.fl_parking_fee).findViewById(R.id.et_fee);
        highway.setText("12.5");
        highway.append("6");
        highway.append("7");  // a third decimal is dropped
        parking.setText("3");
        // The fee field keeps at most two decimals, so 12.56 stays after the extra 7.
        assertEquals("12.56", highway.getText().toString());
        // Confirming sends both fees; the page finishes once the order has moved on.
        activity.findViewById(R.id.btn_confirm_bill).performClick();
        await(activity::isFinishing);
        assertEquals(OrderStatus.NOT_PAYED, order.getStatus());
        // The bill is out: the trip-finished screen takes over.
        assertEquals(OrderFinishActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Money is the reduced price plus the fees in cents: with 21.12, the fees 12.56 + 3 give
        // 2112 + 1556 = 3668, shown as 36.68.
        assertEquals(String.format(Locale.US, "%.2f", (Math.round(price * 100) * 9 / 10 + 1556) / 100.0), money("bill-1"));
    }

    @Test
    public void priceChangeIsOfferedThenWithdrawn() throws Exception {
        GoingOrder order = orderCheckingBill("bill-2");
        View view = new View();
        // The presenter gets the view both through the constructor and through onAttachView, which
        // starts the first load.
        BillCheckPresenter presenter = new BillCheckPresenter(view, order, new CheckBillModelImpl());
        presenter.onAttachView(view);
        double price = estimate("bill-2");
        await(() -> view.calls.stream().anyMatch(c -> c.startsWith("order ")));
        // The third recorded call is the order with the estimate and replaceStatus 2, as the
        // backend returns it.
        assertEquals(String.format(Locale.US, "order %.2f replace 2", price), view.calls.get(2));

        OrderInfo cached = new OrderInfo();
        cached.replaceStatus = 2;
        OrderCache.getInstance().putOrder("bill-2", cached);
        view.calls.clear();
        // loadBill reads the cached order: replaceStatus 2 makes it show the fee detail with the
        // current estimate.
        presenter.loadBill();
        await(() -> view.calls.contains("hide"));
        assertEquals(String.format(Locale.US, "fee true %.2f", price), view.calls.get(2));
        presenter.loadBill();  // the fetched price is kept
        // Accepting shows the success message, reloads the order with replaceStatus 3 and lowers
        // the estimate to nine tenths.
        presenter.onConfirmChanged(true);
        await(() -> view.calls.contains("message " + R.string.on_road_fast_change_price_success));
        await(() -> view.calls.stream().anyMatch(c -> c.endsWith("replace 3")));
        assertEquals(Math.round(price * 100) * 9 / 10 / 100.0, estimate("bill-2"), 0.001);

        // With status 3 a change is in place, so confirming false withdraws it.
        cached.replaceStatus = 3;
        view.calls.clear();
        presenter.loadBill();
        presenter.onConfirmChanged(false);
        await(() -> view.calls.contains("message " + R.string.on_road_fast_cancel_change_price_success));
        // Withdrawing first hides the fee detail with a zero amount; the estimate then returns to
        // the original price.
        assertEquals("fee false 0.00", view.calls.get(0));
        assertEquals(price, estimate("bill-2"), 0.001);
        presenter.onDetachView(view);
    }

    @Test
    public void confirmOfAnOrderNotCheckingItsBillFailsAndLeavingTheStateCloses() throws Exception {
        String orderId = "bill-3";
        // The order is only activated, never completed, so the bill is refused even though the
        // local order says CHECKING_BILL.
        OrderDataSource.getInstance().activate(orderId).toBlocking().first();
        GoingOrder order = GoingOrderManager.getInstance().createOrder(orderId, OrderType.TYPE_ON_GOING);
        GoingOrderManager.getInstance().updateOrderStatus(orderId, OrderStatus.CHECKING_BILL.getValue(), OrderType.TYPE_ON_GOING);
        View view = new View();
        BillCheckPresenter presenter = new BillCheckPresenter(view, order, new CheckBillModelImpl());
        presenter.onAttachView(view);
        // The failed confirm shows the order id as error text and leaves the local status
        // untouched.
        presenter.requestEstimate(0, 0, 1, 0);
        await(() -> view.calls.contains("errorText " + orderId));
        assertEquals(OrderStatus.CHECKING_BILL, order.getStatus());

        OrderCache.getInstance().putOrder(orderId, new OrderInfo());  // replaceStatus 0: nothing to change
        view.calls.clear();
        presenter.loadBill();
        // With nothing to change, loadBill makes no view call at all.
        assertEquals("[]", view.calls.toString());

        // Moving the local order out of CHECKING_BILL makes the presenter close the page.
        GoingOrderManager.getInstance().updateOrderStatus(orderId, OrderStatus.NOT_PAYED.getValue(), OrderType.TYPE_ON_GOING);
        await(() -> view.calls.contains("close"));
        presenter.onDetachView(view);
    }
}
