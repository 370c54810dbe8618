/*
 * Drives the on-road screen for one going order: it loads the order from the data source, caches
 * it, shows its status and activates it when the server still reports it as pushed. onAttachView
 * subscribes to going-order and order-data events and starts the first fetch, and onDetachView
 * cancels pending requests and unsubscribes, so the two are meant to be called in pairs. The
 * orderStatus field is shared by the fetch callback, the status listener and the destination
 * listener; it holds the last status sent to the view so repeats are not redrawn. Network work
 * runs on the io scheduler and, where the view is touched, results come back on the main thread.
 */
package com.meituan.qcs.driver.module.onroad.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.andorid.order.datasource.OrderDataNotifier;
import com.meituan.qcs.r.andorid.order.datasource.OrderDataSource;
import com.meituan.qcs.r.andorid.order.datasource.bean.DestinationLocation;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.bean.order.continuous.ContinuousOrder;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.onroad.OnRoadManager;
import com.meituan.qcs.r.module.onroad.network.IOnRoadApi;
import com.meituan.qcs.r.module.onroad.poll.RejectOrderPolling;
import com.meituan.qcs.r.module.onroad.tools.LocationParamsHelper;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderCache;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Every method first asks PatchProxy whether a replacement is registered for it; if so the call is
 * dispatched there and the rest of the body is skipped.
 */
public final class OnRoadPresenter implements OrderDataNotifier.OrderDataListener, OnRoadContract.Presenter, GoingOrder.GoingOrderListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "OnRoadPresenter";
    /**
     * Holds the fetch and activation requests so onDetachView can cancel them; clear() leaves the
     * set usable for a later attach.
     */
    @NonNull
    private CompositeSubscription subscriptions;
    @NonNull
    OnRoadContract.View2 view;
    @NonNull
    GoingOrder goingOrder;
    /**
     * Last status pushed to the view; it starts as UNKNOWN so the first real status from either
     * the fetch or a status event is shown.
     */
    OrderStatus orderStatus;

    /**
     * Binds itself to the view and at once reports that orderId was shown, pairing it with the
     * going order's own id; a null orderId is sent as given.
     */
    public OnRoadPresenter(@NonNull OnRoadContract.View2 view, @NonNull GoingOrder goingOrder, @Nullable String orderId) {
        Object[] objArr = {view, goingOrder, orderId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "3e34148b37a7a01cfab0f1ba107c0b4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "3e34148b37a7a01cfab0f1ba107c0b4a");
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.orderStatus = OrderStatus.UNKNOWN;
        this.view = view;
        this.view.setPresenter(this);
        this.goingOrder = goingOrder;
        confirmShowOrder2(orderId);
    }

    /**
     * Registers for status and order-data events before fetching, so a change that arrives while
     * the request is in flight still reaches onOrderStatusChanged.
     */
    @Override
    public final void onAttachView(OnRoadContract.View2 view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "cb2b36333798cb5c58239e0890f6391a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "cb2b36333798cb5c58239e0890f6391a");
            return;
        }
        this.goingOrder.addStatusChangedListener(this);
        OrderDataNotifier.getInstance().addListener(this);
        requestOrderInfo();
    }

    /**
     * Clearing subscriptions drops pending fetch and activation callbacks so they do not reach a
     * detached view; the confirm call from the constructor is not in this set and keeps running.
     */
    @Override
    public final void onDetachView(OnRoadContract.View2 view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "a86abe0628b07a4c4e905d805e9eb160", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "a86abe0628b07a4c4e905d805e9eb160");
            return;
        }
        this.subscriptions.clear();
        this.goingOrder.removeStatusChangedListener(this);
        OrderDataNotifier.getInstance().removeListener(this);
    }

    /**
     * Checks run in order: a destroyed order closes the screen; an order missing from OrderCache
     * or with UNKNOWN status triggers a fresh fetch; otherwise the view is updated only when the
     * status differs from orderStatus, so SENDING followed by SENDING is drawn once.
     */
    @Override
    public final void onOrderStatusChanged(@NonNull GoingOrder goingOrder) {
        Object[] objArr = {goingOrder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "2bba49dd871a7b39bc7d458bd721bf4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "2bba49dd871a7b39bc7d458bd721bf4e");
            return;
        }
        String orderId = goingOrder.getOrderId();
        if (goingOrder.isDestroyed()) {
            QcsLogger.info(TAG, "onOrderStatusChanged - isDestroying -- id:" + orderId);
            this.view.close();
        } else if (OrderCache.getInstance().getOrder(orderId) == null || goingOrder.getStatus() == OrderStatus.UNKNOWN) {
            QcsLogger.error(TAG, "onOrderStatusChanged - empty order info");
            requestOrderInfo();
        } else if (this.orderStatus != goingOrder.getStatus()) {
            this.orderStatus = goingOrder.getStatus();
            this.view.showOrderStatus(orderId, goingOrder.getStatus());
        }
    }

    /**
     * Shows loading and fetches the order, leaving loading on only when the result still needs
     * activation; the request joins subscriptions so detach cancels it.
     */
    @Override
    public final void requestOrderInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "af495a99c759300dd5d252ca2ea89670", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "af495a99c759300dd5d252ca2ea89670");
            return;
        }
        final String orderId = this.goingOrder.getOrderId();
        QcsLogger.info(TAG, "requestOrderInfo, orderId: " + orderId);
        this.view.showLoading();
        // The order is fetched with the current location as parameters on the io scheduler, and
        // the callback runs on the main thread where view calls are made.
        Observable observable = OrderDataSource.getInstance().getOrderInfo(orderId, LocationParamsHelper.buildParams(LocationManager2.getInstance().getLocation())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ApiCallback<OrderInfo> apiCallback = new ApiCallback<OrderInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onFailed(@NonNull ApiException apiException) {
                Object[] callbackArgs = {apiException};
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "ff08be91d1d97d48ce8259d2596e9d91", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "ff08be91d1d97d48ce8259d2596e9d91");
                    return;
                }
                QcsLogger.info(OnRoadPresenter.TAG, "requestOrderInfo fail, orderId: " + orderId);
                OnRoadPresenter.this.view.hideLoading();
                // Fetch failures offer no retry, unlike activation failures.
                OnRoadPresenter.this.view.showOrderError(orderId, false);
            }

            @Override
            public final void onResponse(OrderInfo orderInfo) {
                Object[] callbackArgs = {orderInfo};
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "c0f815b456fc31642703c2bdedf07a7b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "c0f815b456fc31642703c2bdedf07a7b");
                    return;
                }
                // A null body is routed through onFailed with code -1, so the view shows the same
                // error as for a failed request.
                if (orderInfo == null) {
                    onFailed(new ApiException(-1, "empty order info"));
                    return;
                }
                QcsLogger.info(OnRoadPresenter.TAG, "requestOrderInfo success, orderId: " + orderId);
                // The next order is handled before caching, and caching comes before the status
                // check, so later status events find the order in OrderCache instead of triggering
                // another fetch.
                OnRoadPresenter.this.handleNextOrder(orderInfo.nextOrder);
                OrderCache.getInstance().putOrder(orderId, orderInfo);
                OnRoadManager.getInstance().setCurrentOrder(orderId);
                // Compares the server value with the last shown status; if orderStatus is already
                // SENDING and the server reports SENDING, the view is not redrawn.
                if (OnRoadPresenter.this.orderStatus != OrderStatus.fromValue(orderInfo.orderStatus)) {
                    OnRoadPresenter.this.orderStatus = OrderStatus.fromValue(orderInfo.orderStatus);
                    OnRoadPresenter.this.view.showOrderStatus(OnRoadPresenter.this.goingOrder.getOrderId(), OnRoadPresenter.this.orderStatus);
                }
                // A PUSH order is activated and activeOrder's callback hides loading; for any
                // other status loading is hidden here.
                if (OnRoadPresenter.this.orderStatus == OrderStatus.PUSH) {
                    OnRoadPresenter.this.activeOrder();
                } else {
                    OnRoadPresenter.this.view.hideLoading();
                }
                // Registered after every successful fetch, whatever the status.
                RejectOrderPolling.getInstance().register();
            }
        };
        Subscription subscription = observable.subscribe(apiCallback);
        this.subscriptions.add(subscription);
    }

    /**
     * Queues the follow-up order as a pre-order only when it has a non-empty id and its status
     * value is no greater than PUSH's value; a null or later-stage next order is ignored.
     */
    private void handleNextOrder(ContinuousOrder continuousOrder) {
        Object[] objArr = {continuousOrder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "f5576aa330217361882f44efb15ed4f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "f5576aa330217361882f44efb15ed4f4");
        } else if (continuousOrder != null && !TextUtils.isEmpty(continuousOrder.orderId) && continuousOrder.orderStatus <= OrderStatus.PUSH.getValue()) {
            // createOrder replaces any other pre-order in the slot.
            GoingOrderManager.getInstance().createOrder(continuousOrder.orderId, OrderType.TYPE_PRE);
        }
    }

    /**
     * Asks the data source to activate the current order; on success loading is hidden and the
     * order is moved to PIKING as an on-going order, on failure an error with retry is shown.
     */
    @Override
    public final void activeOrder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "f2ce96af9d740e65cdac27e5555464a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "f2ce96af9d740e65cdac27e5555464a6");
            return;
        }
        final String orderId = this.goingOrder.getOrderId();
        Observable observable = OrderDataSource.getInstance().activate(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ApiCallback<Object> apiCallback = new ApiCallback<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onFailed(@NonNull ApiException apiException) {
                Object[] callbackArgs = {apiException};
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "386f00e58a1701f4f48752e93deacd33", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "386f00e58a1701f4f48752e93deacd33");
                    return;
                }
                QcsLogger.info(OnRoadPresenter.TAG, "activeOrder fail, orderId: " + orderId);
                OnRoadPresenter.this.view.hideLoading();
                // showRetry is true here, unlike the fetch failure in requestOrderInfo.
                OnRoadPresenter.this.view.showOrderError(orderId, true);
            }

            @Override
            public final void onResponse(@Nullable Object obj) {
                Object[] callbackArgs = {obj};
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "44dfea3a7fe7ab4b61ed8e6b437c29a4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "44dfea3a7fe7ab4b61ed8e6b437c29a4");
                    return;
                }
                OnRoadPresenter.this.view.hideLoading();
                GoingOrderManager.getInstance().updateOrderStatus(OnRoadPresenter.this.goingOrder.getOrderId(), OrderStatus.PIKING.getValue(), OrderType.TYPE_ON_GOING);
            }
        };
        Subscription subscription = observable.subscribe(apiCallback);
        this.subscriptions.add(subscription);
    }

    /**
     * Reports to the server that orderId was shown alongside the current order; retry(3)
     * resubscribes after each error up to three times, so at most four attempts, and
     * ApiCallback.empty() drops the outcome, which is why no main-thread observeOn is needed.
     */
    @Override
    public final void confirmShowOrder2(String orderId) {
        Object[] objArr = new Object[]{orderId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "cf0ace99783ee47d41b3a8ef6b3a9d68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "cf0ace99783ee47d41b3a8ef6b3a9d68");
            return;
        }
        Observable observable = ApiClient.getInstance().create(IOnRoadApi.class).confirmShowOrder(this.goingOrder.getOrderId(), orderId).subscribeOn(Schedulers.io()).retry(3L);
        observable.subscribe(ApiCallback.empty());
    }

    /**
     * Asks the driver to confirm a destination change only while the last shown status is SENDING
     * and the app is in the foreground; otherwise the event is dropped.
     */
    @Override
    public final void onDestinationChanged(String orderId, DestinationLocation destinationLocation) {
        Object[] objArr = {orderId, destinationLocation};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "487d792c14ac0a0bb44a9c43403c272b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "487d792c14ac0a0bb44a9c43403c272b");
        } else if (this.orderStatus == OrderStatus.SENDING && ActivityTracker.getInstance().isForeground()) {
            this.view.showConfirmDialog(orderId);
        }
    }
}
