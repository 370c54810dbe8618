/*
 * Shows the fee and payment state of one order and lets the user confirm that an offline payment
 * was received. The order comes in as a serializable argument from newInstance. onViewCreated
 * looks up the views, then reads the order back and hands it to bindOrderInfo, which turns it into
 * the paid and offlinePayMode flags. refreshViews maps those flags onto texts, colours and
 * visibilities. Tapping the offline-paid view opens a confirmation dialog. Its positive button
 * asks the FeePresenter to confirm the payment and shows a progress bar that cannot be cancelled.
 * The results come back through onPaymentReceived or onPaymentFailed, and both hide the progress
 * bar first.
 */
package com.meituan.qcs.r.module.orderui.fee;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.bean.order.pay.PayInfo;
import com.meituan.qcs.r.module.orderui.R;
import com.meituan.qcs.r.module.orderui.listener.OrderFeeListener;
import com.meituan.qcs.r.module.orderui.model.OrderPaymentStatus;
import com.meituan.qcs.uicomponents.manager.QcsFontManager;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.TextContentView;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderFeeDetailFragment extends BaseFragment implements View.OnClickListener, FeeContract.FeeView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Has the same value as the literal key used in newInstance and onViewCreated, so all three
     * must change together.
     */
    protected static final String EXTRA_ORDER_INFO = "extra_order_info";
    @Nullable
    private FeePresenter presenter;
    protected TextView checkBillButton;
    private TextView offlinePaidView;
    private TextView offlinePaidNoticeView;
    private RelativeLayout onlineBillContainer;
    protected TextView totalFeesView;
    protected TextView paymentStatusView;
    protected View feeContainer;
    @Nullable
    private QcsProgressBar progressBar;
    @Nullable
    private OrderInfo orderInfo;
    @Nullable
    private OrderFeeListener listener;
    /**
     * Derived in bindOrderInfo and forced to true by onPaymentReceived; refreshViews reads it to
     * pick the status text and colour.
     */
    private boolean paid = false;
    /**
     * Hides the fee and check-bill views and swaps the offline-paid button for its notice.
     */
    private boolean offlinePayMode = false;

    public OrderFeeDetailFragment() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "02e6803b5c74f264dbd5d9d94acb514e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "02e6803b5c74f264dbd5d9d94acb514e");
        }
    }

    public static OrderFeeDetailFragment newInstance(OrderInfo orderInfo) {
        Object[] args = {orderInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "0cf9a9ddf13957e19484e60718e63374", 4611686018427387904L)) {
            return (OrderFeeDetailFragment) PatchProxy.accessDispatch(args, null, redirect, true, "0cf9a9ddf13957e19484e60718e63374");
        }
        Bundle bundle = new Bundle();
        // Fragment arguments are kept when the framework recreates the fragment, so onViewCreated
        // can read the order again under the same key.
        bundle.putSerializable("extra_order_info", orderInfo);
        OrderFeeDetailFragment orderFeeDetailFragment = new OrderFeeDetailFragment();
        orderFeeDetailFragment.setArguments(bundle);
        return orderFeeDetailFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] args = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Inflates with attachToRoot false, because the fragment manager adds the returned view
        // itself.
        return PatchProxy.isSupport(args, this, redirect, false, "fbd65515439cdedf812c9555187948c6", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(args, this, redirect, false, "fbd65515439cdedf812c9555187948c6") : layoutInflater.inflate(R.layout.order_ui_fragment_fee, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        Object[] args = {view, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "035c87151ca7f266e7112ed13a710a08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "035c87151ca7f266e7112ed13a710a08");
            return;
        }
        super.onViewCreated(view, bundle);
        // The views are looked up before bindOrderInfo runs, because refreshViews writes to them
        // and skips any that are still null.
        this.feeContainer = view.findViewById(R.id.fl_fee_container);
        this.paymentStatusView = (TextView) view.findViewById(R.id.tv_payment_status);
        this.totalFeesView = (TextView) view.findViewById(R.id.tv_total_fees);
        this.checkBillButton = (TextView) view.findViewById(R.id.btn_check_bill);
        this.checkBillButton.setOnClickListener(this);
        if (getContext() != null) {
            QcsFontManager.getInstance(getContext()).applyFont(this.totalFeesView);
        }
        this.onlineBillContainer = (RelativeLayout) view.findViewById(R.id.rl_online_bill_container);
        this.offlinePaidNoticeView = (TextView) view.findViewById(R.id.tv_offline_paid_notice);
        this.offlinePaidView = (TextView) view.findViewById(R.id.tv_offline_paid);
        this.offlinePaidView.setOnClickListener(this);
        // A new presenter is built each time the view is created, so it replaces any set earlier
        // through setPresenter.
        this.presenter = new FeePresenter(this, new FeeModel());
        // Without arguments the views keep their layout defaults until bindOrderInfo is called
        // from outside.
        if (getArguments() != null) {
            this.orderInfo = (OrderInfo) getArguments().getSerializable("extra_order_info");
            bindOrderInfo(this.orderInfo);
        }
    }

    @Override
    public void onClick(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "27355fbf5afe2abfa09188c22da256ae", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "27355fbf5afe2abfa09188c22da256ae");
            return;
        }
        int viewId = view.getId();
        // The listener is told about the tap before the bill dialog opens with the current
        // orderInfo.
        if (viewId == R.id.btn_check_bill) {
            if (this.listener != null) {
                this.listener.onCheckBillClick();
            }
            BillDialogFragment.newInstance(this.orderInfo).show(getChildFragmentManager(), "bill_detail_dialog");
            return;
        }
        if (viewId == R.id.tv_offline_paid) {
            showOfflinePaidDialog();
        }
    }

    public final void bindOrderInfo(OrderInfo orderInfo) {
        Object[] args = {orderInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4285394238e90fbcc38b4af544e654fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4285394238e90fbcc38b4af544e654fe");
        } else if (orderInfo == null || orderInfo.payInfo == null) {
        } else {
            this.orderInfo = orderInfo;
            // Any one of three values counts as paid. For example, an order whose status is not
            // yet PAYED but whose payStatus equals PAY_SUCCESS still shows as paid.
            this.paid = this.orderInfo.orderStatus == OrderStatus.PAYED.getValue() || this.orderInfo.orderStatus == OrderPaymentStatus.COMPLETED.getValue() || this.orderInfo.payInfo.payStatus == PayInfo.PayStatus.PAY_SUCCESS.getvalue();
            // Only a payMode of 2 selects offline mode; any other value clears it.
            this.offlinePayMode = this.orderInfo.payInfo != null && this.orderInfo.payInfo.payMode == 2;
            refreshViews();
        }
    }

    private void refreshViews() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6b34e5e8483113af72aa9273a16ec3f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6b34e5e8483113af72aa9273a16ec3f7");
            return;
        }
        boolean hasMoney = false;
        // The Activity is needed for the colour lookup. With no Activity nothing is redrawn, and
        // the flags are only applied on a later call.
        if (this.orderInfo == null || getActivity() == null) {
            return;
        }
        if (this.paymentStatusView != null) {
            // The text, colour and selected state all follow the same paid flag.
            this.paymentStatusView.setText(this.paid ? R.string.order_ui_paid : R.string.order_ui_unpaid);
            TextView textView = this.paymentStatusView;
            Activity activity = getActivity();
            int colorRes = R.color.orderUiUnpaidTv;
            if (this.paid) {
                colorRes = R.color.orderUiPaidTv;
            }
            textView.setTextColor(ContextCompat.getColor(activity, colorRes));
            this.paymentStatusView.setSelected(this.paid);
        }
        if (this.feeContainer != null) {
            if (this.orderInfo.payInfo != null && !TextUtils.isEmpty(this.orderInfo.payInfo.money)) {
                hasMoney = true;
            }
            // The fee is shown only when the money text is non-empty and the order is not in offline
            // mode.
            if (hasMoney) {
                this.totalFeesView.setText(this.orderInfo.payInfo.money);
                this.feeContainer.setVisibility(this.offlinePayMode ? View.GONE : View.VISIBLE);
            } else {
                this.feeContainer.setVisibility(View.GONE);
            }
        }
        if (this.checkBillButton != null) {
            // The check-bill button is shown only when priceShowList is non-null and the order is
            // not in offline mode.
            this.checkBillButton.setVisibility((this.orderInfo.priceShowList == null || this.offlinePayMode) ? View.GONE : View.VISIBLE);
        }
        if (this.offlinePaidView != null) {
            // When offlinePaySwitch is off, both this button and the notice below stay hidden.
            this.offlinePaidView.setVisibility((this.offlinePayMode || !this.orderInfo.offlinePaySwitch) ? View.GONE : View.VISIBLE);
        }
        if (this.offlinePaidNoticeView != null) {
            // This notice and the button above are exclusive. With the switch on and
            // offlinePayMode false, the button is visible and the notice is gone. After
            // onPaymentReceived sets offlinePayMode, it is the other way round.
            this.offlinePaidNoticeView.setVisibility((!this.offlinePayMode || !this.orderInfo.offlinePaySwitch) ? View.GONE : View.VISIBLE);
        }
    }

    public final void setListener(@Nullable OrderFeeListener exceptionListener) {
        this.listener = exceptionListener;
    }

    @Override
    public final void onPaymentReceived() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a347c9061fc9bda5e08a32a037cbdfa3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a347c9061fc9bda5e08a32a037cbdfa3");
        } else {
            dismissLoading();
            // Forcing both flags makes refreshViews show the paid status, hide the fee, the
            // check-bill button and the offline button, and show the notice if the switch is on.
            this.offlinePayMode = true;
            this.paid = true;
            refreshViews();
        }
    }

    @Override
    public final void onPaymentFailed(String message) {
        Object[] args = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8e1c164ca1ce091c420e3b889b50ed06", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8e1c164ca1ce091c420e3b889b50ed06");
        } else if (getActivity() == null) {
        } else {
            dismissLoading();
            // A message from the caller is shown as is; a null or empty one falls back to the
            // generic network-failure text.
            if (!TextUtils.isEmpty(message)) {
                QcsToast.show(getActivity(), message);
            } else {
                QcsToast.show(getActivity(), R.string.order_ui_net_request_failed);
            }
        }
    }

    @Override
    public void setPresenter(@Nullable BasePresenter basePresenter) {
        // A presenter of any other type makes this cast throw ClassCastException; null is accepted
        // and disables the dialog's confirm action.
        this.presenter = (FeePresenter) basePresenter;
    }

    private void showOfflinePaidDialog() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3c51fca431ded2e079ff69b254cfe6f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3c51fca431ded2e079ff69b254cfe6f3");
            return;
        }
        // The dialog and its content view need the Activity as their context.
        if (getActivity() == null) {
            return;
        }
        TextContentView textContentView = new TextContentView(getActivity());
        textContentView.setContentDetail(R.string.order_ui_payment_content);
        QcsDialog.DialogBuilder builder = new QcsDialog.DialogBuilder(getActivity(), R.string.order_ui_payment_title);
        builder.contentView = textContentView;
        // Only onPositiveClick is handled below.
        QcsDialog.DialogBuilder buttonsBuilder = builder.setPositiveButton(R.string.order_ui_payment_received).setNegativeButton(R.string.order_ui_payment_unreceived);
        buttonsBuilder.onButtonsClickListener = new QcsDialog.OnButtonsClickListener() {
            @Override
            public final void onPositiveClick(QcsDialog qcsDialog) {
                Object[] clickArgs = {qcsDialog};
                ChangeQuickRedirect clickRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(clickArgs, this, clickRedirect, false, "66608e0d86d033453601d740bb235650", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(clickArgs, this, clickRedirect, false, "66608e0d86d033453601d740bb235650");
                } else if (OrderFeeDetailFragment.this.presenter == null) {
                } else {
                    // The confirm request goes out before the progress bar shows; either
                    // onPaymentReceived or onPaymentFailed hides it again.
                    OrderFeeDetailFragment.this.presenter.confirmOfflinePaid(OrderFeeDetailFragment.this.orderInfo.orderId);
                    OrderFeeDetailFragment.this.showLoading();
                }
            }
        };
        buttonsBuilder.create().show();
    }

    private void showLoading() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "113187920d6480952f91b2178cc775f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "113187920d6480952f91b2178cc775f4");
            return;
        }
        // Nothing is shown when the fragment is detached or its Activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (this.progressBar == null) {
            this.progressBar = new QcsProgressBar(getActivity());
            // Not cancelable, so the progress bar stays until one of the payment callbacks
            // dismisses it.
            this.progressBar.setCancelable(false);
        }
        // The isShowing check stops repeated confirmations from showing the progress bar again.
        if (!this.progressBar.isShowing()) {
            this.progressBar.show(getActivity().getString(R.string.order_ui_loading_content));
        }
    }

    public final void dismissLoading() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "58a15e5e2377e231d1b744afcd6c0779", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "58a15e5e2377e231d1b744afcd6c0779");
        } else if (this.progressBar == null || getActivity() == null || getActivity().isFinishing()) {
        } else {
            this.progressBar.dismiss();
        }
    }
}
