/*
 * Drives the order-finish page: while the view is attached, rest is started through
 * DriverRestManager, the order's details are fetched and shown, and status changes of goingOrder
 * and any matching pre-order are watched to close the page or report a cancelled next order.
 * Attach and detach must pair, since detach unsubscribes the Rx requests held in subscriptions,
 * stops the rest, removes the status listeners and clears every pending Handler task.
 * view.toMainPage is reached two ways: a timeout scheduled from the order's refresh interval, or
 * the continue-work tap, which queries rest status and then direct-order state through
 * ContinueWorkCallback and DirectOrderCallback.
 */
package com.meituan.qcs.r.module.onroad.ui.finish;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.andorid.order.datasource.OrderDataSource;
import com.meituan.qcs.r.driverrest.DriverRestManager;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.bean.order.continuous.ContinuousOrder;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.onroad.OnRoadManager;
import com.meituan.qcs.r.module.onroad.OnRoadModel.OnRoadOrder;
import com.meituan.qcs.r.module.onroad.tools.LocationParamsHelper;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OrderFinishPresenter implements OrderFinishContract.HttpErrorInfo,
        GoingOrder.GoingOrderListener {
    private static final String TAG = "OrderFinishPresenter";

    /**
     * Each method checks this through PatchProxy first; when a replacement is registered, the call
     * is dispatched there and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used as the interval when there is no current order; scheduleRefresh treats it, or an order
     * that itself reports -1, as do not schedule.
     */
    private static final int INVALID_VALUE = -1;
    /**
     * Delay before the extra loading hide after a matching pre-order is found: 15 * 1000 = 15000
     * ms.
     */
    private static final long DELAY_MILLIS = 15 * 1000;

    @NonNull
    OrderFinishContract.OrderFinishView view;
    @NonNull
    GoingOrder goingOrder;
    /**
     * Set by listenPreOrder from GoingOrderManager's TYPE_PRE order; it can hold an order whose id
     * did not match, in which case no listener was added, and detachView only removes the listener
     * when this is non-null.
     */
    @Nullable
    GoingOrder preOrder;
    @NonNull
    private OrderFinishContract.OrderFinishDataSource dataSource;
    /**
     * Holds every Rx request started here so detachView can cancel them together; clear leaves it
     * usable for a later attach.
     */
    @NonNull
    rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Created in the constructor, so it uses the constructing thread's Looper and delayed tasks
     * run on that thread.
     */
    @NonNull
    Handler handler;

    public OrderFinishPresenter(@NonNull OrderFinishContract.OrderFinishView view, @NonNull GoingOrder goingOrder,
                                @NonNull OrderFinishContract.OrderFinishDataSource dataSource) {
        if (PatchProxy.isSupport(new Object[]{view, goingOrder, dataSource}, this,
                changeQuickRedirect, false, "8d917072e8788ed9939719e55a4570f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, goingOrder, dataSource}, this, changeQuickRedirect,
                    false, "8d917072e8788ed9939719e55a4570f1");
            return;
        }
        subscriptions = new rx.subscriptions.CompositeSubscription();
        handler = new Handler();
        this.view = view;
        this.dataSource = dataSource;
        this.goingOrder = goingOrder;
    }

    public void attachView(OrderFinishContract.OrderFinishView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "bf5465c5e94c2ddce8a51c492033ca88", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "bf5465c5e94c2ddce8a51c492033ca88");
            return;
        }
        /* 停止接单 */
        DriverRestManager.getInstance().startRest();

        goingOrder.addStatusChangedListener(this);

        requestOrderInfo();

        // Posted once per attach; a second attach without a detach in between would post a second
        // timeout.
        scheduleRefresh();
    }

    private void scheduleRefresh() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "3171c2499e0e6718ee18094d94d10a94",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "3171c2499e0e6718ee18094d94d10a94");
            return;
        }
        OnRoadOrder order = OnRoadManager.getInstance().getCurrentOrder();
        int interval = order == null ? INVALID_VALUE : order.getRefreshInterval();
        if (interval == INVALID_VALUE) {
            return;
        }
        // Example: an interval of 30 gives 30 * 1000L = 30000 ms; the long literal makes the
        // product long, so large intervals do not overflow int.
        handler.postDelayed(RefreshTimeoutTask.create(this), interval * 1000L);
    }

    /**
     * Runs on the handler's thread when the interval elapses and sends the driver back to work
     * (toMainPage(true)).
     */
    public void onRefreshTimeout() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "5d49a3213a468e341250e21a8972067b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "5d49a3213a468e341250e21a8972067b");
            return;
        }
        view.toMainPage(true);
    }
    public void detachView(OrderFinishContract.OrderFinishView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "bd3c0f0a6349c7faebfc15dc355ebc74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "bd3c0f0a6349c7faebfc15dc355ebc74");
            return;
        }
        // Unsubscribing first stops in-flight callbacks from reaching the view after detach.
        subscriptions.clear();
        /* 恢复接单 */
        DriverRestManager.getInstance().stopRest();

        goingOrder.removeStatusChangedListener(this);
        // preOrder is only set once order info arrives, so it can still be null here.
        if (preOrder != null) {
            preOrder.removeStatusChangedListener(this);
        }
        // Passing null removes every pending callback and message, which drops both
        // RefreshTimeoutTask and HideLoadingTask.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void requestOrderInfo() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "8c242d8a9e8a6a3fb860a0703f6d3175",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "8c242d8a9e8a6a3fb860a0703f6d3175");
            return;
        }
        // Final so the anonymous callback's log lines use the id read when the request was sent.
        final String orderId = goingOrder.getOrderId();
        QcsLogger.info(TAG, "requestOrderInfo :" + orderId);

        view.showLoading();
        // The request carries location parameters built from the latest location; results come
        // back on the main thread because both callbacks touch the view.
        rx.Observable<OrderInfo> observable = OrderDataSource.getInstance().getOrderInfo(orderId, LocationParamsHelper.buildParams(LocationManager2.getInstance().getLocation()))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        rx.Subscription subscription = observable.subscribe(new ApiCallback<OrderInfo>() {
            @Override
            public void onFailed(@NonNull ApiException e) {
                if (PatchProxy.isSupport(new Object[]{e}, this,
                        changeQuickRedirect, false, "de50ca5b2f3af0ee3212e983dd9d8c1a",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false,
                            "de50ca5b2f3af0ee3212e983dd9d8c1a");
                    return;
                }
                QcsLogger.info(TAG, "requestOrderInfo fail :" + orderId);
                view.hideLoading();
                //当前状态刷新失败
                view.setRetryMode(true);
            }

            @Override
            public void onResponse(OrderInfo orderInfo) {
                if (PatchProxy.isSupport(new Object[]{orderInfo}, this,
                        changeQuickRedirect, false, "c52527982f4dfc3883df847186ce0585",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false,
                            "c52527982f4dfc3883df847186ce0585");
                    return;
                }

                // A null body goes through onFailed, so it ends in the same retry mode as a
                // request error.
                if (orderInfo == null) {
                    onFailed(new ApiException(-1, "empty order info"));
                    return;
                }
                QcsLogger.info(TAG, "requestOrderInfo success :" + orderId);

                view.hideLoading();
                view.showOrderInfo(orderInfo);
                // nextOrder may be null, which listenPreOrder ignores.
                listenPreOrder(orderInfo.nextOrder);
            }
        });
        subscriptions.add(subscription);
    }



    /**
     * Starts watching the pre-order only when GoingOrderManager's TYPE_PRE order has the same id
     * as the next order in the order info; for example, next order id A with a stored pre-order B
     * only stores B in preOrder and returns.
     */
    private void listenPreOrder(ContinuousOrder param) {
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect,
                false, "f71f0717d96c3d2372c5e872ce2abe27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, false,
                    "f71f0717d96c3d2372c5e872ce2abe27");
            return;
        }
        if (param == null) {
            return;
        }
        preOrder = GoingOrderManager.getInstance().getOrder(OrderType.TYPE_PRE);
        if (preOrder == null || !preOrder.getOrderId().equals(param.orderId)) {
            return;
        }
        preOrder.addStatusChangedListener(this);
        // Loading was already hidden in onResponse; this posts another hide 15 s later, which
        // detachView drops if the page goes first.
        handler.postDelayed(HideLoadingTask.create(this), DELAY_MILLIS);
    }

    /**
     * Called by HideLoadingTask on the handler's thread; it forwards to the view.
     */
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect,
                false, "6d1645bb61c9aa981321f0f75047ab84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "6d1645bb61c9aa981321f0f75047ab84");
            return;
        }
        view.hideLoading();
    }

    @Override
    public void onClickContinueWork() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect,
                false, "8bdfe9dc7584f10b5d069395306de3e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "8bdfe9dc7584f10b5d069395306de3e7");
            return;
        }
        QcsLogger.info(TAG, "onClickContinueWork :" + goingOrder.getOrderId());
        view.showLoading();
        // Rest status is fetched on the io scheduler and delivered on the main thread;
        // ContinueWorkCallback then starts listenDirectOrder on either outcome, so loading stays
        // up until DirectOrderCallback hides it.
        rx.Subscription subscription = DriverRestManager.getInstance().getRestStatus()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ContinueWorkCallback(this));
        subscriptions.add(subscription);
    }

    /**
     * Queries direct-order state at the given location. forceRefresh passes through
     * DirectOrderCallback and becomes toMainPage's hasNext once the request finishes.
     */
    void listenDirectOrder(@NonNull QcsLocation location, boolean forceRefresh) {
        // The boolean is passed to PatchProxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{location, forceRefresh ? (byte) 1 : (byte) 0}, this, changeQuickRedirect,
                false, "33c7f7b526c436219a83d01384bd918e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location, forceRefresh ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false,
                    "33c7f7b526c436219a83d01384bd918e");
            return;
        }
        final String orderId = goingOrder.getOrderId();
        QcsLogger.info(TAG, "listenDirectOrder :" + orderId);
        // Longitude goes before latitude; no subscribeOn is applied here, so the request's thread
        // is left to getDirectOrderState.
        rx.Subscription subscription = dataSource.getDirectOrderState(location.getLongitude(), location.getLatitude())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DirectOrderCallback(this, orderId, forceRefresh));
        subscriptions.add(subscription);
    }


    @Override
    public void onAttachView(BaseView view) {
        // The cast assumes the base view implements OrderFinishView; any other type throws
        // ClassCastException.
        attachView((OrderFinishContract.OrderFinishView) view);
    }

    @Override
    public void onDetachView(BaseView view) {
        detachView((OrderFinishContract.OrderFinishView) view);
    }

    @Override
    public void onOrderStatusChanged(@NonNull GoingOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect,
                false, "2ed93d2854b117f14e8fb19b47f1bb39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false,
                    "2ed93d2854b117f14e8fb19b47f1bb39");
            return;
        }
        switch (order.getOrderType()) {
            case TYPE_ON_GOING:
                // 未结束且处于待支付到已支付之间时保持当前页面
                if (order.isDestroyed() || !(order.getStatus().getValue() >= OrderStatus.NOT_PAYED.getValue()
                        && order.getStatus().getValue() <= OrderStatus.PAYED.getValue())) {
                    QcsLogger.info(TAG, "onOrderStatusChanged - on-going-order finish");
                    // The view decides whether finishing is allowed; the presenter only asks.
                    view.finishIfAllowed();
                }
                break;
            case TYPE_PRE:
                // Only cancellation of the pre-order is acted on; its other status changes are
                // ignored.
                if (order.getStatus().isCanceled()) {
                    QcsLogger.info(TAG, "onOrderStatusChanged - pre-order cancel");
                    view.onNextOrderCanceled();
                }
                break;
            // Order types other than these two are ignored.
            default:
                break;
        }
    }
}
