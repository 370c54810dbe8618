/*
 * Runs the bill check screen as the view half of a presenter pair. onCreate first checks that the
 * order is the going order in the checking-bill status and closes if not. It then adds four fee
 * fragments on first creation, wires the buttons and attaches a BillCheckPresenter. onPostCreate
 * gives each fee field its title and this activity as listener, and onFeeChanged keeps each amount
 * in fees, which the confirm button reads. The presenter calls back through the view methods to
 * show loading, texts, the order info, the price-change dialog and the confirm outcome. onDestroy
 * hides the dialog and detaches.
 */
package com.meituan.qcs.r.module.onroad.bill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.andorid.order.datasource.tools.OrderChecker;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.onroad.api.IOnRoadRouter;

/**
 * The bill check page of an order that has arrived: the driver enters the trip's extra fees
 * (one InputFeeFragmentFast each), may change or withdraw the price, and confirms the bill.
 */
public class CheckBillActivity extends BaseActivity implements CheckBillContract.CheckBillView,
        InputFeeFragmentFast.FeeChangeListener {
    public static final String EXTRA_ORDER_ID = "extra_order_id";

    /**
     * Set in onCreate and also through setPresenter. It stays null when onCreate closes early,
     * which the null checks in onPostCreate, onDestroy and onConfirmDialogClick cover.
     */
    CheckBillContract.CheckBillPresenter presenter;

    /** The entered fee of each fee field, by the field's fragment id. */
    final SparseArray<Double> fees = new SparseArray<>();

    private TextView infoView;
    private TextView tipView;
    private Button changePriceButton;
    private ProgressDialog loadingDialog;

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, CheckBillActivity.class);
        // A non-Activity context needs NEW_TASK to start the page.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        // Only the going order that is checking its bill has a bill to check.
        GoingOrder order = OrderChecker.checkOnGoingOrder(orderId,
                OrderStatus.CHECKING_BILL.getValue(), OrderStatus.CHECKING_BILL.getValue()).getOrder();
        // With no matching order the page closes before any layout is set, leaving presenter and
        // the views null.
        if (order == null) {
            finish();
            return;
        }
        setContentView(R.layout.onroad_fast_activity_check_bill);
        infoView = (TextView) findViewById(R.id.tv_bill_info);
        tipView = (TextView) findViewById(R.id.tv_bill_tip);
        changePriceButton = (Button) findViewById(R.id.btn_change_price);
        // After a recreate the fragment manager restores the four fields itself, and adding them
        // again would duplicate them. commitNow makes them findable right away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_highway_fee, new InputFeeFragmentFast())
                    .add(R.id.fl_bridge_fee, new InputFeeFragmentFast())
                    .add(R.id.fl_parking_fee, new InputFeeFragmentFast())
                    .add(R.id.fl_other_fee, new InputFeeFragmentFast())
                    .commitNow();
        }
        // The lambdas read presenter when clicked, so assigning it a few lines later is enough.
        changePriceButton.setOnClickListener(v -> presenter.loadBill());
        // Sends the four fees in the order highway, bridge, parking, other.
        findViewById(R.id.btn_confirm_bill).setOnClickListener(v -> presenter.requestEstimate(
                fee(R.id.fl_highway_fee), fee(R.id.fl_bridge_fee), fee(R.id.fl_parking_fee), fee(R.id.fl_other_fee)));
        presenter = new BillCheckPresenter(this, order, new CheckBillModelImpl());
        presenter.onAttachView(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fee fields have their views from onStart on.
        if (presenter != null) {
            feeField(R.id.fl_highway_fee, R.string.on_road_fast_highway_fee);
            feeField(R.id.fl_bridge_fee, R.string.on_road_fast_bridge_fee);
            feeField(R.id.fl_parking_fee, R.string.on_road_fast_parking_fee);
            feeField(R.id.fl_other_fee, R.string.on_road_fast_other_fee);
        }
    }

    private void feeField(int id, int titleRes) {
        // Fields are looked up by container id, so restored fragments get their title and listener
        // too.
        InputFeeFragmentFast field = (InputFeeFragmentFast) getSupportFragmentManager().findFragmentById(id);
        field.setDividerTitle(getString(titleRes));
        field.setFeeListener(this);
    }

    /**
     * A fee never reported reads as 0.0. With 15.5 stored under the parking id, confirm sends 0.0,
     * 0.0, 15.5, 0.0.
     */
    private double fee(int id) {
        Double fee = fees.get(id);
        return fee == null ? 0.0d : fee;
    }

    @Override
    public void onFeeChanged(int id, double fee) {
        // A later entry for the same id replaces the earlier one, so only the latest amount
        // counts.
        fees.put(id, fee);
    }

    @Override
    protected void onDestroy() {
        // Closes a showing progress dialog so it does not outlive the page.
        hideLoading();
        if (presenter != null) {
            presenter.onDetachView(this);
        }
        super.onDestroy();
    }

    /** The price-change dialog was answered: confirmed or withdrawn. */
    public void onConfirmDialogClick(boolean confirmed, DialogInterface dialog, int which) {
        // The dialog is closed before the presenter acts on the answer.
        dialog.dismiss();
        if (presenter != null) {
            presenter.onConfirmChanged(confirmed);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (CheckBillContract.CheckBillPresenter) presenter;
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void hideLoading() {
        // Nulled after dismissing, so a second call, such as the one from onDestroy, does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showLoading(int messageRes) {
        // Only one progress dialog shows at a time; the old one closes before the new one opens.
        hideLoading();
        loadingDialog = ProgressDialog.show(this, null, getString(messageRes));
    }

    @Override
    public void showMessage(int messageRes) {
        showLoading(messageRes);
    }

    @Override
    public void showErrorText(@NonNull String text) {
        // The error text fills the confirm-failed template in the tip line.
        tipView.setText(getString(R.string.on_road_fast_confirm_failed, text));
    }

    @Override
    public void showErrorMessage(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showConfirmSuccess(@NonNull String orderId) {
        Toast.makeText(this, getString(R.string.on_road_fast_confirm_success, orderId), Toast.LENGTH_SHORT).show();
        // The trip's bill is out: the trip-finished screen takes over.
        IOnRoadRouter router = ServiceLocator.getService(IOnRoadRouter.class);
        // Without a router only the toast shows and the page stays open.
        if (router != null) {
            router.startOrderFinish(this, orderId);
        }
    }

    @Override
    public void showFeeDetail(boolean show, double fee) {
        // true asks to confirm the new price fee, false asks to withdraw the change; the positive
        // button's listener gets the same flag, and cancel just closes the dialog.
        String message = show ? getString(R.string.on_road_fast_change_price_confirm, fee)
                : getString(R.string.on_road_fast_cancel_change_price_confirm);
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.on_road_fast_ok, CheckBillClickListener.create(this, show))
                .setNegativeButton(R.string.on_road_fast_cancel, null)
                .show();
    }

    @Override
    public void showOrderInfo(@NonNull OrderInfo orderInfo) {
        // A failure message wins over the money text; with neither, infoView keeps its earlier
        // text.
        if (orderInfo.orderInfoFailMessage != null) {
            showText(orderInfo.orderInfoFailMessage);
        } else if (orderInfo.payInfo != null) {
            showText(orderInfo.payInfo.money);
        }
        // 2 offers a price change, 3 withdraws one.
        if (orderInfo.replaceStatus == 2 || orderInfo.replaceStatus == 3) {
            changePriceButton.setText(orderInfo.replaceStatus == 2 ? R.string.on_road_fast_change_price
                    : R.string.on_road_fast_cancel_change_price);
            changePriceButton.setVisibility(View.VISIBLE);
        } else {
            // Any other status hides the button.
            changePriceButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showText(@NonNull String text) {
        infoView.setText(text);
    }

    @Override
    public void showTitle(@Nullable String title) {
        // A null title shows the estimate-unavailable text instead.
        tipView.setText(title == null ? getString(R.string.on_road_fast_estimate_unavailable) : title);
    }
}
