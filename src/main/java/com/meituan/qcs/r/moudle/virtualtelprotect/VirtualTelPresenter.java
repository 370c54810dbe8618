/*
 * Fetches a virtual phone number for one order and shows it on the view, falling back to the
 * number the caller passed in. requestVirtualTel runs the model's fetch on the io scheduler and
 * delivers the result on the Android main thread. It keeps each subscription in a
 * CompositeSubscription so detachView can cancel pending requests. subscribeOrder runs an
 * order-status fetch the same way but ignores its result. The view is set only in the constructor,
 * since onAttachView and setView do nothing.
 */
package com.meituan.qcs.r.moudle.virtualtelprotect;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.moudle.virtualtelprotect.model.VirtualTelResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscription;

public final class VirtualTelPresenter implements VirtualTelContract.Presenter {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "VirtualTelPresenter";
    /**
     * Assigned only in the constructor; both callbacks check it for null before use.
     */
    VirtualTelContract.View view;
    public String orderId;
    public int orderStatus;
    /**
     * Holds the requestVirtualTel subscriptions. clear() unsubscribes them but leaves the
     * composite open for later adds.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    public VirtualTelContract.Model virtualTelService;

    public static VirtualTelContract.View getView(VirtualTelPresenter presenter) {
        return presenter.view;
    }

    @Override
    public final void onAttachView(BaseView baseView) {
    }

    /**
     * If a redirect runs instead of this body, subscriptions stays null, which is why detachView
     * checks for it.
     */
    public VirtualTelPresenter(VirtualTelContract.View view, VirtualTelContract.Model model, @Nullable String orderId, int orderStatus) {
        Object[] objArr = {view, model, orderId, Integer.valueOf(orderStatus)};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "905837bdfaba9187077e4565a98cd1c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "905837bdfaba9187077e4565a98cd1c5");
            return;
        }
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        // Defaults are set first. orderStatus is then always overwritten, but orderId is replaced
        // only by a non-empty argument, so null or "" leaves it "".
        this.orderId = "";
        this.orderStatus = 0;
        this.view = view;
        this.virtualTelService = model;
        if (!TextUtils.isEmpty(orderId)) {
            this.orderId = orderId;
        }
        this.orderStatus = orderStatus;
        // The log joins the parts without separators: id "42" and status 3 give
        // "mOrderId42mOrderStatus3".
        QcsLogger.info(TAG, "mOrderId" + this.orderId + "mOrderStatus" + this.orderStatus);
    }

    @Override
    public final void requestVirtualTel(final String tel) {
        Object[] objArr = {tel};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "d188afa4dff3597bb920d163d336158b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "d188afa4dff3597bb920d163d336158b");
        } else if (this.virtualTelService == null || this.view == null) {
        } else {
            // Only the order id and an empty second argument go to the model. tel is never sent;
            // it is only the fallback shown when the response is null or the request fails.
            rx.Observable<VirtualTelResponse> observable = this.virtualTelService.fetchVirtualTel(this.orderId, "").subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            Subscription subscription = observable.subscribe(new ApiCallback<VirtualTelResponse>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void onResponse(VirtualTelResponse virtualTelResponse) {
                    Object[] objArr2 = {virtualTelResponse};
                    if (PatchProxy.isSupport(objArr2, this, patchRedirect, false, "cc70682cb35504e1f55a0a135991a38d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, patchRedirect, false, "cc70682cb35504e1f55a0a135991a38d");
                    } else if (VirtualTelPresenter.this.view == null) {
                    } else {
                        // A non-null response shows its virtualTelNumber even if that number is
                        // null or empty; only a null response falls back to tel.
                        if (virtualTelResponse != null) {
                            QcsLogger.info(VirtualTelPresenter.TAG, "virtual tel:" + virtualTelResponse.virtualTelNumber);
                            VirtualTelPresenter.this.view.showVirtualTel(virtualTelResponse.virtualTelNumber);
                            return;
                        }
                        VirtualTelPresenter.this.view.showVirtualTel(tel);
                        QcsLogger.info(VirtualTelPresenter.TAG, "virtual tel:" + tel);
                    }
                }

                @Override
                public final void onFailed(@NonNull ApiException apiException) {
                    Object[] objArr2 = {apiException};
                    if (PatchProxy.isSupport(objArr2, this, patchRedirect, false, "e9a47b2334472a473e79cf7018d289b9", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, patchRedirect, false, "e9a47b2334472a473e79cf7018d289b9");
                    } else if (VirtualTelPresenter.this.view == null) {
                    } else {
                        QcsLogger.error(VirtualTelPresenter.TAG, " request virtual tel failed", apiException);
                        // A null exception is handled like any ordinary failure and shows the
                        // fallback number.
                        if (apiException == null) {
                            VirtualTelPresenter.this.view.showVirtualTel(tel);
                            return;
                        }
                        // Code 8405 shows an error with that code instead of a number and reports
                        // it to Sniffer; any other code shows tel.
                        if (apiException.code == 8405) {
                            VirtualTelPresenter.this.view.showError(apiException.code);
                            Sniffer.getInstance().reportError("qcs_r", "model_virtual_tel", "type_request_virtual_tel_error_8405");
                        } else {
                            VirtualTelPresenter.this.view.showVirtualTel(tel);
                        }
                    }
                }
            });
            // This runs right after subscribing, before any response arrives, because the fetch
            // runs on another thread.
            QcsLogger.info(TAG, "virtual tel from order:" + tel);
            this.subscriptions.add(subscription);
        }
    }

    @Override
    public final void onDetachView(BaseView baseView) {
        // A BaseView that is not a VirtualTelContract.View makes this cast throw
        // ClassCastException.
        detachView((VirtualTelContract.View) baseView);
    }

    public final void detachView(VirtualTelContract.View view) {
        Object[] objArr = {view};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "80a0ba6536ee2e076f16ef84236c6b0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "80a0ba6536ee2e076f16ef84236c6b0f");
        } else if (this.subscriptions == null) {
        } else {
            this.subscriptions.clear();
        }
    }

    /**
     * Ignores its argument, so the view given to the constructor cannot be replaced.
     */
    public final void setView(VirtualTelContract.View view) {
    }

    @Override
    public final void subscribeOrder() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "f8e1f922d63bfcd5d37dadce1de0afe3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "f8e1f922d63bfcd5d37dadce1de0afe3");
        } else if (this.virtualTelService == null) {
        } else {
            // The subscription from ApiCallback.empty() is not added to subscriptions, so
            // detachView does not cancel this fetch.
            rx.Observable<Object> observable = this.virtualTelService.fetchOrderStatus(this.orderId, this.orderStatus).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            observable.subscribe(ApiCallback.empty());
        }
    }
}
