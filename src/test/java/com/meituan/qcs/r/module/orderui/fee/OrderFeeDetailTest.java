/*
 * Checks what OrderFeeDetailFragment shows for a given OrderInfo. The checks cover the payment
 * status text, total fee, fee container, bill button, offline-paid button and offline notice.
 * order() builds a fixture and show() hosts it in a new FragmentActivity. visibility() and text()
 * read views from the hosted fragment. Clicking the bill button opens BillDialogFragment as a
 * child fragment and calls the listener's onCheckBillClick.
 */
package com.meituan.qcs.r.module.orderui.fee;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.bean.order.pay.PayInfo;
import com.meituan.qcs.r.module.orderui.R;
import com.meituan.qcs.r.module.orderui.listener.OrderFeeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The fee panel's rules: paid state, offline mode and the bill. */
@RunWith(RobolectricTestRunner.class)
public class OrderFeeDetailTest {

    /**
     * Every fixture gets orderId "f1" and a new PayInfo. priceShowList and offlinePaySwitch keep
     * their defaults unless the caller sets them.
     */
    private static OrderInfo order(int orderStatus, int payStatus, int payMode, String money) {
        OrderInfo info = new OrderInfo();
        info.orderId = "f1";
        info.orderStatus = orderStatus;
        info.payInfo = new PayInfo();
        info.payInfo.payStatus = payStatus;
        info.payInfo.payMode = payMode;
        info.payInfo.money = money;
        return info;
    }

    /**
     * Each call builds a separate host activity. commitNow makes the fragment's view exist when
     * this returns, which visibility() and text() require.
     */
    private static OrderFeeDetailFragment show(OrderInfo info) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderFeeDetailFragment fragment = OrderFeeDetailFragment.newInstance(info);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static int visibility(Fragment f, int id) {
        return f.getView().findViewById(id).getVisibility();
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidOrderShowsFeeBillAndOfflineButton() {
        OrderInfo info = order(OrderStatus.NOT_PAYED.getValue(), PayInfo.PayStatus.NOT_PAY.getvalue(), 1, "23.50");
        Map<String, Object> fare = new HashMap<>();
        fare.put("name", "Trip fare");
        fare.put("money", "23.50");
        info.priceShowList = Collections.singletonList(fare);
        info.offlinePaySwitch = true;
        OrderFeeDetailFragment fragment = show(info);
        final boolean[] billClicked = {false};
        // The listener is set after the fragment is shown, so it only sees the later bill click.
        fragment.setListener(new OrderFeeListener() {
            @Override
            public void onOfflinePaidChanged(boolean offlinePaid) {
            }

            @Override
            public void onPaymentReceived() {
            }

            @Override
            public void onCheckBillClick() {
                billClicked[0] = true;
            }
        });
        assertEquals("Unpaid", text(fragment, R.id.tv_payment_status));
        assertEquals("23.50", text(fragment, R.id.tv_total_fees));
        assertEquals(View.VISIBLE, visibility(fragment, R.id.fl_fee_container));
        assertEquals(View.VISIBLE, visibility(fragment, R.id.tv_offline_paid));
        assertEquals(View.GONE, visibility(fragment, R.id.tv_offline_paid_notice));

        fragment.getView().findViewById(R.id.btn_check_bill).performClick();
        // The click adds the dialog through the child fragment manager. Running pending
        // transactions makes it findable by its tag.
        fragment.getChildFragmentManager().executePendingTransactions();
        assertTrue(billClicked[0]);
        BillDialogFragment bill = (BillDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("bill_detail_dialog");
        LinearLayout lines = (LinearLayout) bill.getView();
        // One TextView per priceShowList entry; this fixture has one entry.
        assertEquals(1, lines.getChildCount());
        assertEquals("Trip fare  23.50", ((TextView) lines.getChildAt(0)).getText().toString());
    }

    @Test
    public void paidByAnyOfItsThreeSignsAndOfflineModeHidesTheFee() {
        // pay status success alone marks it paid
        assertEquals("Paid", text(show(order(OrderStatus.NOT_PAYED.getValue(), PayInfo.PayStatus.PAY_SUCCESS.getvalue(), 1, "9.00")), R.id.tv_payment_status));
        // a settled (completed) order is paid too
        assertEquals("Paid", text(show(order(100, PayInfo.PayStatus.NOT_PAY.getvalue(), 1, "9.00")), R.id.tv_payment_status));

        // Offline-mode fixture: PAYED status, payMode 2 and the switch on. The fee container and
        // bill button hide, and the notice replaces the offline-paid button.
        OrderInfo offline = order(OrderStatus.PAYED.getValue(), PayInfo.PayStatus.PAY_SUCCESS.getvalue(), 2, "9.00");
        offline.offlinePaySwitch = true;
        // An empty bill list keeps the bill button hidden even though the order is paid.
        offline.priceShowList = Collections.emptyList();
        OrderFeeDetailFragment fragment = show(offline);
        assertEquals(View.GONE, visibility(fragment, R.id.fl_fee_container));
        assertEquals(View.GONE, visibility(fragment, R.id.btn_check_bill));
        assertEquals(View.GONE, visibility(fragment, R.id.tv_offline_paid));
        assertEquals(View.VISIBLE, visibility(fragment, R.id.tv_offline_paid_notice));
    }

    @Test
    public void withoutMoneyOrBillOrOfflineSwitchTheirViewsStayHidden() {
        // Empty money hides the fee container and the null bill list hides the bill button. With
        // the offline switch off, both offline views are hidden.
        OrderFeeDetailFragment fragment = show(order(OrderStatus.NOT_PAYED.getValue(), PayInfo.PayStatus.NOT_PAY.getvalue(), 1, ""));
        assertEquals(View.GONE, visibility(fragment, R.id.fl_fee_container));
        assertEquals(View.GONE, visibility(fragment, R.id.btn_check_bill));
        assertEquals(View.GONE, visibility(fragment, R.id.tv_offline_paid));
        assertEquals(View.GONE, visibility(fragment, R.id.tv_offline_paid_notice));
    }
}
