/*
 * Turns the reservation-order toggle into an update request and routes the result back to the
 * fragment view. updateReservation builds a request keyed "reservationOrder" and passes it to
 * fetchOrderData. fetchOrderData asks the listener for an Observable, runs it on the io scheduler,
 * receives results on the Android main thread, and forwards success or failure to the view before
 * hiding its loading state. Only one request is tracked at a time: each new fetch cancels the
 * previous subscription, and onDetachView or unsubscribe cancel the one in flight.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment.reservations;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.worksetting.model.ReservationOrderRequest;
import com.meituan.qcs.r.module.worksetting.ui.fragment.FragmentContract;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscription;

public final class ReservationPresenter implements ReservationContract.Presenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the Observable for each request. It is dereferenced without a null check in
     * fetchOrderData, so it must be non-null.
     */
    ReservationContract.ReservationListener listener;
    /**
     * The single in-flight request. It is replaced on each fetch and cancelled by the detach
     * paths.
     */
    Subscription subscription;
    /**
     * Set only in the constructor. Every use is null-checked, so a presenter built with a null
     * view still issues requests but reports nothing.
     */
    FragmentContract.FragmentView view;

    public ReservationPresenter(FragmentContract.FragmentView view, ReservationContract.ReservationListener reservationListener) {
        if (PatchProxy.isSupport(new Object[]{view, reservationListener}, this, changeQuickRedirect, false, "f135ed7e53cb7785401086d1be113973", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, reservationListener}, this, changeQuickRedirect, false, "f135ed7e53cb7785401086d1be113973");
            return;
        }
        this.view = view;
        this.listener = reservationListener;
    }

    @Override // com.meituan.qcs.r.module.worksetting.ui.fragment.reservations.ReservationContract.Presenter
    public final void updateReservation(boolean enable) {
        // The boolean is boxed as a Byte (1 or 0) so it can travel in the patch argument array.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f310f7b93440f811d833fc24593b0d39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f310f7b93440f811d833fc24593b0d39");
            return;
        }
        // Each call builds a fresh request. enabled mirrors the toggle, and settingKey fixes which
        // setting the server updates.
        ReservationOrderRequest request = new ReservationOrderRequest();
        request.enabled = enable;
        request.settingKey = "reservationOrder";
        fetchOrderData(request);
    }

    @Override // com.meituan.qcs.r.module.base.BasePresenter
    public final void onAttachView(BaseView baseView) {
    }

    @Override // com.meituan.qcs.r.module.base.BasePresenter
    public final void onDetachView(BaseView baseView) {
        // Cancelling on detach stops the callbacks from reaching a view that has left the screen.
        // A null or already-finished subscription needs no action.
        if (PatchProxy.isSupport(new Object[]{(FragmentContract.FragmentView) baseView}, this, changeQuickRedirect, false, "42dcd6ac0caa7a1db0c7103f9b1c7633", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(FragmentContract.FragmentView) baseView}, this, changeQuickRedirect, false, "42dcd6ac0caa7a1db0c7103f9b1c7633");
        } else if (this.subscription == null || this.subscription.isUnsubscribed()) {
        } else {
            this.subscription.unsubscribe();
        }
    }

    /**
     * No-op. Binding has no effect because the view field is never reassigned.
     */
    public final void bindView(FragmentContract.FragmentView fragmentView) {
    }

    private void fetchOrderData(@NonNull ReservationOrderRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "e17ba4870bf854da9afa2665797ee827", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "e17ba4870bf854da9afa2665797ee827");
            return;
        }
        // The loading state is shown before the request starts, and each callback below hides it
        // again.
        if (this.view != null) {
            this.view.showLoading();
        }
        // Dropping the earlier request means only the latest toggle's result reaches the view. For
        // example, switching on and then quickly off discards the "on" response.
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
        rx.Observable<Object> response = listener.requestUpdate(request);
        // A null Observable ends the call here with no subscription, so neither callback runs.
        if (response == null) {
            return;
        }
        // The work runs on the io scheduler, and results are delivered on the main thread so the
        // view can be touched safely from the callbacks.
        rx.Observable<Object> scheduled = response.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        // The returned Subscription is stored so that later fetches, detach and unsubscribe can
        // cancel it.
        this.subscription = scheduled.subscribe(new ApiCallback<Object>() { // from class: com.meituan.qcs.r.module.worksetting.ui.fragment.reservations.ReservationPresenter.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public final void onResponse(Object orderList) {
                if (PatchProxy.isSupport(new Object[]{orderList}, this, changeQuickRedirect, false, "1cd216a72f8bd9d25bf2eae4069175e0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{orderList}, this, changeQuickRedirect, false, "1cd216a72f8bd9d25bf2eae4069175e0");
                    return;
                }
                // The success path hands the raw response to the view before clearing the loading
                // indicator.
                if (ReservationPresenter.this.view != null) {
                    ReservationPresenter.this.view.onLoadSucceeded(orderList);
                    ReservationPresenter.this.view.hideLoading();
                }
            }

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public final void onFailed(@NonNull ApiException e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "776cf552792a202da3446c052e000ca1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "776cf552792a202da3446c052e000ca1");
                    return;
                }
                // The failure path passes the ApiException on and also clears the loading
                // indicator, so the view never stays stuck loading after an error.
                if (ReservationPresenter.this.view != null) {
                    ReservationPresenter.this.view.onLoadFailed(e);
                    ReservationPresenter.this.view.hideLoading();
                }
            }
        });
    }

    /**
     * Same cancellation as onDetachView, for callers that are not going through the view
     * lifecycle. The fragmentView argument is not read.
     */
    public final void unsubscribe(FragmentContract.FragmentView fragmentView) {
        if (PatchProxy.isSupport(new Object[]{fragmentView}, this, changeQuickRedirect, false, "42dcd6ac0caa7a1db0c7103f9b1c7633", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragmentView}, this, changeQuickRedirect, false, "42dcd6ac0caa7a1db0c7103f9b1c7633");
        } else if (this.subscription == null || this.subscription.isUnsubscribed()) {
        } else {
            this.subscription.unsubscribe();
        }
    }
}
