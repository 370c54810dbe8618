package com.meituan.qcs.r.module.orderui.fee;

import android.support.annotation.Nullable;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the fee panel: sends the offline-payment confirmation and hands its result
 * (through FeePresenter$1) to the view.
 */
public class FeePresenter implements FeeContract.Presenter {
    @Nullable
    FeeContract.FeeView view;
    private final FeeModel model;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public FeePresenter(FeeContract.FeeView view, FeeModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void confirmOfflinePaid(String orderId) {
        subscriptions.add(model.confirmOfflinePaid(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeePresenter$1(this)));
    }

    @Override
    public void onAttachView(FeeContract.FeeView view) {
        this.view = view;
    }

    @Override
    public void onDetachView(FeeContract.FeeView view) {
        subscriptions.clear();
        this.view = null;
    }
}
