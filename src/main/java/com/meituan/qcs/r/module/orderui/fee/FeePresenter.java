/*
 * Sends the driver's offline-payment confirmation through FeeModel and reports the outcome to the
 * attached view on the main thread. Each in-flight request is kept in a CompositeSubscription,
 * which onDetachView clears together with the view, so no result reaches a detached view. The
 * callback holds the presenter rather than the view and reads presenter.view only when the answer
 * arrives.
 */
package com.meituan.qcs.r.module.orderui.fee;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.bean.order.pay.taxi.FraudPaymentInfo;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the fee panel: sends the offline-payment confirmation and hands its result
 * (through PaymentConfirmCallback) to the view.
 */
public class FeePresenter implements FeeContract.Presenter {
    /**
     * Null between onDetachView and the next onAttachView; every callback checks it before use.
     */
    @Nullable
    FeeContract.FeeView view;
    private final FeeModel model;
    /**
     * clear(), not unsubscribe(), is used on detach, so the set stays usable for requests made
     * after a re-attach.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public FeePresenter(FeeContract.FeeView view, FeeModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void confirmOfflinePaid(String orderId) {
        // Every call starts its own request; two taps send two confirmations, and each answer is
        // reported separately.
        subscriptions.add(model.confirmOfflinePaid(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PaymentConfirmCallback(this)));
    }

    @Override
    public void onAttachView(FeeContract.FeeView view) {
        this.view = view;
    }

    @Override
    public void onDetachView(FeeContract.FeeView view) {
        // Unsubscribes pending requests first, so an answer arriving after detach is dropped
        // instead of delivered.
        subscriptions.clear();
        this.view = null;
    }

    /**
     * Receives the result of the offline-payment confirmation request and forwards it to the
     * presenter's view.
     */
    public static final class PaymentConfirmCallback extends ApiCallback<FraudPaymentInfo> {
        /**
         * Static and shared by every callback; while it is null, PatchProxy reports no replacement
         * and the bodies below run.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Kept as the presenter, not its view, so a view detached or swapped before the answer is
         * honoured.
         */
        public final FeePresenter presenter;

        public PaymentConfirmCallback(FeePresenter feePresenter) {
            this.presenter = feePresenter;
        }

        @Override
        public final void onFailed(@NonNull ApiException apiException) {
            Object[] args = {apiException};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // When PatchProxy reports a replacement for this method, the call goes to it and the
            // body below is skipped.
            if (PatchProxy.isSupport(args, this, redirect, false, "600d8dfcac59d357b001063111913462", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "600d8dfcac59d357b001063111913462");
            } else if (this.presenter.view != null) {
                // Only the exception's msg reaches the view; its other details are dropped here.
                this.presenter.view.onPaymentFailed(apiException.msg);
            }
        }

        @Override
        public final void onResponse(@Nullable FraudPaymentInfo fraudPaymentInfo) {
            Object[] args = {fraudPaymentInfo};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "a927ad10446a40eda4e199d5d0efafe3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "a927ad10446a40eda4e199d5d0efafe3");
            } else if (this.presenter.view != null) {
                // The response body is not inspected. Any response, even a null one, counts as payment
                // received.
                this.presenter.view.onPaymentReceived();
            }
        }
    }
}
