/*
 * Drives the order detail page for one going order. Attaching a view starts a server request for
 * the order info with the current location, and the answer reaches the view only while it is
 * attached. All requests go into one CompositeSubscription that detaching clears, so answers that
 * come after detach are dropped. setSwitchState posts the chained-order switch and reports either
 * the result or an error text back to the view.
 */
package com.meituan.qcs.r.module.onroad.ui.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.andorid.order.datasource.OrderDataSource;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.onroad.network.IOnRoadApi;
import com.meituan.qcs.r.module.onroad.tools.LocationParamsHelper;
import com.meituan.qcs.r.module.order.going.GoingOrder;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the on-road order detail page: loads the going order's info from the server, and
 * turns chained next orders on or off for it.
 */
final class OrderDetailPresenterImpl implements OnRoadOrderDetailContract.Presenter {
    private static final String TAG = "OrderDetailPresenter";
    private final GoingOrder goingOrder;
    /**
     * clear() on detach unsubscribes pending requests but leaves the composite usable, so a later
     * attach can add new ones.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Null while detached; every callback checks it before touching the view.
     */
    @Nullable
    private OnRoadOrderDetailContract.View2 view;

    OrderDetailPresenterImpl(@NonNull Context context, @NonNull GoingOrder goingOrder) {
        this.goingOrder = goingOrder;
    }

    @Override
    public void onAttachView(OnRoadOrderDetailContract.View2 view) {
        this.view = view;
        // Each attach loads the order info again, so reattaching refreshes what is shown.
        requestOrderInfo();
    }

    @Override
    public void onDetachView(OnRoadOrderDetailContract.View2 view) {
        subscriptions.clear();
        this.view = null;
    }

    private void requestOrderInfo() {
        final String orderId = goingOrder.getOrderId();
        if (view != null) {
            view.showLoading();
        }
        subscriptions.add(OrderDataSource.getInstance()
                .getOrderInfo(orderId, LocationParamsHelper.buildParams(LocationManager2.getInstance().getLocation()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<OrderInfo>() {
                    @Override
                    public void onResponse(OrderInfo orderInfo) {
                        if (orderInfo == null) {
                            // A null body is turned into a CODE_EMPTY failure, so it takes the
                            // same log-and-error path as a network failure.
                            onFailed(new ApiException(ApiException.CODE_EMPTY, "empty order info"));
                            return;
                        }
                        if (view != null) {
                            view.hideLoading();
                            view.showOrderInfo(orderInfo);
                        }
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        QcsLogger.info(TAG, "requestOrderInfo fail:" + orderId);
                        if (view != null) {
                            view.hideLoading();
                            // A null message becomes an empty string, so showError never gets
                            // null.
                            view.showError(e.msg == null ? "" : e.msg);
                        }
                    }
                }));
    }

    /** The retry of the error dialog: loads the order info again. */
    @Override
    public void hideLoading() {
        requestOrderInfo();
    }

    @Override
    public void setSwitchState(final boolean on) {
        subscriptions.add(ApiClient.getInstance().create(IOnRoadApi.class)
                .switchContinuousOrder(goingOrder.getOrderId(), on)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onResponse(Object data) {
                        if (view != null) {
                            // The reported switch state repeats the requested value; nothing is
                            // read from the server's answer.
                            view.onSwitchResult(on);
                        }
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        if (view != null) {
                            // When the server sends no message, formatErrorMessage supplies the
                            // text. The requested state is passed along with it.
                            view.onSwitchFailed(on, TextUtils.isEmpty(e.msg) ? e.formatErrorMessage() : e.msg);
                        }
                    }
                }));
    }
}
