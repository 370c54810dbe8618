/*
 * Sends the special-price-order toggle to the server and relays the outcome to the fragment view.
 * updateSpecialOffer wraps the boolean in a request keyed "specialPriceOrder" and passes it to
 * fetchSpecialOffer. fetchSpecialOffer gets an Observable from the listener, subscribes on the io
 * scheduler and observes on the main thread, then calls onLoadSucceeded or onLoadFailed followed
 * by hideLoading. The stored subscription is the only shared state: a new fetch cancels it first,
 * and onDetachView and unsubscribe cancel it on teardown.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment.specialoffer;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.worksetting.model.SpecialPriceOrderRequest;
import com.meituan.qcs.r.module.worksetting.ui.fragment.FragmentContract;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscription;

public final class SpecialOfferPresenter implements SpecialOfferContract.Presenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be non-null, because fetchSpecialOffer calls requestUpdate on it with no check.
     */
    SpecialOfferContract.SpecialOfferListener listener;
    /**
     * Holds at most one live request. Each fetch overwrites it after cancelling the old one.
     */
    Subscription subscription;
    /**
     * Assigned once in the constructor. Callbacks skip all view updates when it is null.
     */
    FragmentContract.FragmentView view;

    public SpecialOfferPresenter(FragmentContract.FragmentView view, SpecialOfferContract.SpecialOfferListener listener) {
        // Arguments are packed into an array and the static hook is copied to a local before the
        // patch check.
        Object[] params = {view, listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "695bbc8cff0978d7197aded47a54debc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "695bbc8cff0978d7197aded47a54debc");
            return;
        }
        this.listener = listener;
        this.view = view;
    }

    @Override // com.meituan.qcs.r.module.base.BasePresenter
    public final void onAttachView(BaseView baseView) {
    }

    @Override // com.meituan.qcs.r.module.base.BasePresenter
    public final void onDetachView(BaseView baseView) {
        Object[] params = {(FragmentContract.FragmentView) baseView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "5ce97651d293acbaf191cdb4da741dd0", 4611686018427387904L)) {
            // A live subscription is cancelled so results arriving after detach do not touch the
            // view. A null or finished subscription is left alone.
            PatchProxy.accessDispatch(params, this, redirect, false, "5ce97651d293acbaf191cdb4da741dd0");
        } else if (this.subscription == null || this.subscription.isUnsubscribed()) {
        } else {
            this.subscription.unsubscribe();
        }
    }

    @Override // com.meituan.qcs.r.module.worksetting.ui.fragment.specialoffer.SpecialOfferContract.Presenter
    public final void updateSpecialOffer(boolean enable) {
        // The flag is encoded as a Byte, 1 for true and 0 for false, for the patch argument array.
        Object[] params = {Byte.valueOf(enable ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "399d467fa28eb3f7c6453a4d9dceec24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "399d467fa28eb3f7c6453a4d9dceec24");
            return;
        }
        // A fresh request is built each time. settingKey selects the special-price-order setting,
        // and enabled carries the new value.
        SpecialPriceOrderRequest request = new SpecialPriceOrderRequest();
        request.enabled = enable;
        request.settingKey = "specialPriceOrder";
        fetchSpecialOffer(request);
    }

    /**
     * Does nothing; the presenter keeps the view it was constructed with.
     */
    public final void bindView(FragmentContract.FragmentView fragmentView) {
    }

    /**
     * Duplicates the onDetachView cancellation for explicit callers. The argument is unused.
     */
    public final void unsubscribe(FragmentContract.FragmentView fragmentView) {
        Object[] params = {fragmentView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "5ce97651d293acbaf191cdb4da741dd0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "5ce97651d293acbaf191cdb4da741dd0");
        } else if (this.subscription == null || this.subscription.isUnsubscribed()) {
        } else {
            this.subscription.unsubscribe();
        }
    }

    private void fetchSpecialOffer(@NonNull SpecialPriceOrderRequest request) {
        Object[] params = {request};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "d9554ad57befe8e3eac80d68dd9b0a9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "d9554ad57befe8e3eac80d68dd9b0a9c");
            return;
        }
        // The spinner is shown first, and both callbacks hide it once a result arrives.
        if (this.view != null) {
            this.view.showLoading();
        }
        // Cancelling before the new request means a slower earlier response can never overwrite
        // the newer one. For example, on then off results in only the "off" outcome being shown.
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
        rx.Observable<Object> response = listener.requestUpdate(request);
        // Without an Observable nothing is subscribed, so no callback follows.
        if (response == null) {
            return;
        }
        // subscribeOn moves the request off the main thread, and observeOn returns its result to
        // the main thread for the view calls.
        rx.Observable<Object> scheduled = response.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        this.subscription = scheduled.subscribe(new ApiCallback<Object>() { // from class: com.meituan.qcs.r.module.worksetting.ui.fragment.specialoffer.SpecialOfferPresenter.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public final void onResponse(Object orderList) {
                Object[] callbackParams = {orderList};
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackParams, this, callbackRedirect, false, "6301a03bf73e22638cf0557f3453f180", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackParams, this, callbackRedirect, false, "6301a03bf73e22638cf0557f3453f180");
                    return;
                }
                if (SpecialOfferPresenter.this.view != null) {
                    // On success the response object goes to the view unchanged, and then loading
                    // is hidden.
                    SpecialOfferPresenter.this.view.onLoadSucceeded(orderList);
                    SpecialOfferPresenter.this.view.hideLoading();
                }
            }

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public final void onFailed(@NonNull ApiException e) {
                Object[] callbackParams = {e};
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackParams, this, callbackRedirect, false, "a56226f46598351d1d05559283b173ad", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackParams, this, callbackRedirect, false, "a56226f46598351d1d05559283b173ad");
                } else if (SpecialOfferPresenter.this.view != null) {
                    // On error the exception is forwarded and loading is hidden. This happens only
                    // when the view is non-null; otherwise the result is silently dropped.
                    SpecialOfferPresenter.this.view.onLoadFailed(e);
                    SpecialOfferPresenter.this.view.hideLoading();
                }
            }
        });
    }
}
