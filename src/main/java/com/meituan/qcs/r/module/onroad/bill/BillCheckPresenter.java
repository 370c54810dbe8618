/*
 * Drives a bill-checking screen for an ongoing order. On attach it listens for order status
 * changes and starts a background PollingTask that fetches order info once a second until the
 * order carries payment info or a failure message, then hands that order to the view. User actions
 * confirm extra fees (requestEstimate), show or fetch a changed price (loadBill), or accept or
 * cancel a price change (onConfirmChanged), which restarts polling on success. Each Rx request
 * runs on the IO scheduler, reports back on the main thread, and is kept in one shared
 * CompositeSubscription that detach clears while also cancelling the poll. The view is closed once
 * the tracked order is destroyed or leaves the CHECKING_BILL status.
 */
package com.meituan.qcs.r.module.onroad.bill;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.andorid.order.datasource.BillDataSource;
import com.meituan.qcs.r.andorid.order.datasource.OrderDataSource;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.bean.order.pay.PaymentInfo;
import com.meituan.qcs.r.module.bean.order.pay.taxi.FraudPaymentInfo;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.sniffer.BillSniffer;
import com.meituan.qcs.r.module.onroad.tools.LocationParamsHelper;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderCache;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.toolkit.ThreadPools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Each method first asks PatchProxy whether a redirect is installed in changeQuickRedirect; if so,
 * the call is dispatched there and the body below does not run.
 */
public final class BillCheckPresenter implements CheckBillContract.CheckBillPresenter, GoingOrder.GoingOrderListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CheckBillPresenter";
    /**
     * The current poll, null until the first attach; startPolling replaces it and onDetachView
     * cancels it.
     */
    @Nullable
    private PollingTask pollingTask;
    @NonNull
    CheckBillContract.CheckBillView view;
    @NonNull
    GoingOrder orderTracker;
    @NonNull
    CheckBillContract.CheckBillModel service;
    /**
     * The last estimate that showChangePrice fetched. A positive price is reused instead of asking
     * the service again, and each response replaces the stored object.
     */
    @NonNull
    PaymentInfo paymentInfo;
    /**
     * Holds every in-flight request so onDetachView can drop their callbacks. clear() is used
     * rather than unsubscribe(), so the same container still accepts requests after a later
     * re-attach.
     */
    @NonNull
    CompositeSubscription subscriptions;

    public BillCheckPresenter(@NonNull CheckBillContract.CheckBillView view, @NonNull GoingOrder orderTracker,
            @NonNull CheckBillContract.CheckBillModel service) {
        Object[] objArr = {view, orderTracker, service};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2b9a9911bdb47e99d3a832458c9d1b2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2b9a9911bdb47e99d3a832458c9d1b2f");
            return;
        }
        this.paymentInfo = new PaymentInfo();
        this.subscriptions = new CompositeSubscription();
        this.view = view;
        this.service = service;
        this.orderTracker = orderTracker;
    }

    @Override
    public final void onAttachView(CheckBillContract.CheckBillView checkBillView) {
        Object[] objArr = {checkBillView};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "22b18714dcac50c8e8503d99271a1143", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "22b18714dcac50c8e8503d99271a1143");
            return;
        }
        // Paired with removeStatusChangedListener in onDetachView, so status callbacks only arrive
        // while a view is attached.
        this.orderTracker.addStatusChangedListener(this);
        startPolling();
    }

    @Override
    public final void onDetachView(CheckBillContract.CheckBillView checkBillView) {
        Object[] objArr = {checkBillView};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2952be048205b178957cec265847e0a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2952be048205b178957cec265847e0a5");
            return;
        }
        // cancel(true) interrupts the polling thread, waking it from its sleep or latch wait so
        // the loop sees isCancelled and exits. AsyncTask then skips onPostExecute, so no bill
        // reaches a detached view.
        if (this.pollingTask != null) {
            this.pollingTask.cancel(true);
        }
        this.orderTracker.removeStatusChangedListener(this);
        // Drops pending callbacks of confirm, estimate and price-change requests so none of them
        // touch the view after detach.
        this.subscriptions.clear();
    }

    /**
     * Called only from PollingTask.onPostExecute, on the main thread, with a non-null order; it
     * ends the loading state that startPolling began.
     */
    private void updateBillInfo(@NonNull OrderInfo orderInfo) {
        Object[] objArr = {orderInfo};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dcc64f9c25b578170cb226a911374ac7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dcc64f9c25b578170cb226a911374ac7");
            return;
        }
        QcsLogger.info(TAG, "updateBillInfo :" + orderInfo.orderId);
        this.view.hideLoading();
        this.view.showOrderInfo(orderInfo);
    }

    void startPolling() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "97167330aefc57012d97ab59090aabfb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "97167330aefc57012d97ab59090aabfb");
            return;
        }
        // This loading message stays up until updateBillInfo hides it when a poll finishes.
        this.view.showMessage(R.string.on_road_fast_check_bill_loading);
        // Any earlier poll is cancelled first, so a task replaced after a successful
        // onConfirmChanged can no longer deliver its result.
        if (this.pollingTask != null) {
            this.pollingTask.cancel(true);
            this.pollingTask = null;
        }
        this.pollingTask = new PollingTask();
        // The single Long is the pause between polls in milliseconds, read as params[0] in
        // doInBackground. The task runs on the shared background executor rather than AsyncTask's
        // default serial one.
        this.pollingTask.executeOnExecutor(ThreadPools.backgroundExecutor, new Long[]{1000L});
    }

    @Override
    public final void requestEstimate(double highwayFee, double bridgeFee, double parkingFee, double otherFee) {
        Object[] objArr = {new Double(highwayFee), new Double(bridgeFee), new Double(parkingFee), new Double(otherFee)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5994075837d435cb8b610b48ad8b5f24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5994075837d435cb8b610b48ad8b5f24");
            return;
        }
        // orderId is captured once for the callback logs and the local status update, while the
        // view calls below read the id from the tracker again.
        final String orderId = this.orderTracker.getOrderId();
        QcsLogger.info(TAG, "confirmBillInfo ,orderId:" + orderId);
        this.view.showMessage(R.string.on_road_fast_confirm_loading);
        BillDataSource.ConfirmPayRequest billConfirmRequest = new BillDataSource.ConfirmPayRequest();
        billConfirmRequest.highwayFee = highwayFee;
        billConfirmRequest.bridgeFee = bridgeFee;
        billConfirmRequest.parkingFee = parkingFee;
        billConfirmRequest.otherFee = otherFee;
        // The four fees go into one ConfirmPayRequest; the view's arguments are passed on
        // unchanged, with no range check here.
        Observable observable = OrderDataSource.getInstance().confirmPayment(this.orderTracker.getOrderId(), billConfirmRequest)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = observable.subscribe(new ApiCallback<FraudPaymentInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Set once a response has arrived, so a later failure can be told apart: a failure
            // after a response is reported as an error, a failure before any response as a plain
            // failure.
            public boolean arrived = false;

            @Override
            public final void onResponse(FraudPaymentInfo fraudPaymentInfo) {
                Object[] objArr = {fraudPaymentInfo};
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dc67defe4c09bb482893818f39b25343", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dc67defe4c09bb482893818f39b25343");
                    return;
                }
                this.arrived = true;
                QcsLogger.info(BillCheckPresenter.TAG, "confirmBillInfo success, orderId:" + orderId);
                BillCheckPresenter.this.view.hideLoading();
                BillCheckPresenter.this.view.showConfirmSuccess(BillCheckPresenter.this.orderTracker.getOrderId());
                // On success the order is marked NOT_PAYED locally in GoingOrderManager, without
                // waiting for a poll to show the new status.
                GoingOrderManager.getInstance().updateOrderStatus(orderId, OrderStatus.NOT_PAYED.getValue(), OrderType.TYPE_ON_GOING);
            }

            @Override
            public final void onFailed(@NonNull ApiException apiException) {
                Object[] objArr = {apiException};
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ebd1068d29df1e53266d432e1dec3937", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ebd1068d29df1e53266d432e1dec3937");
                    return;
                }
                QcsLogger.error(BillCheckPresenter.TAG, "confirmBillInfo arrive departure fail, orderId:" + orderId, apiException);
                BillCheckPresenter.this.view.hideLoading();
                BillCheckPresenter.this.view.showErrorText(BillCheckPresenter.this.orderTracker.getOrderId());
                if (this.arrived) {
                    BillSniffer.reportError("order_slide_on_bill", "error_when_response_0");
                    return;
                }
                BillSniffer.reportFailure("order_slide_on_bill");
            }

            @Override
            public final void onCompleted() {
                Object[] objArr = new Object[0];
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ffa7c838bd85d0c5a295c14e658a12b8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ffa7c838bd85d0c5a295c14e658a12b8");
                    return;
                }
                // Success is reported to BillSniffer only when the stream completes, not in
                // onResponse.
                BillSniffer.reportSuccess("order_slide_on_bill");
            }
        });
        this.subscriptions.add(subscription);
    }

    @Override
    public final void loadBill() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0695d40463b6f30bad325158328b342e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0695d40463b6f30bad325158328b342e");
            return;
        }
        // Reads the order from OrderCache, not from the network. If the cache has nothing for the
        // current id, the call only logs and the view gets no answer.
        OrderInfo orderInfo = OrderCache.getInstance().getOrderInfo(this.orderTracker.getOrderId());
        if (orderInfo == null) {
            QcsLogger.error(TAG, "onClickChangePrice, mOrderInfo = null");
            return;
        }
        QcsLogger.info(TAG, "onClickChangePrice,replaceStatus:" + orderInfo.replaceStatus);
        // replaceStatus 2 opens the change-price flow, and 3 shows the fee detail with no changed
        // price (false, 0.0). Any other value only logs an error.
        switch (orderInfo.replaceStatus) {
            case 2:
                BillPage.getInstance().reportChangePriceShown();
                showChangePrice();
                return;
            case 3:
                BillPage.getInstance().reportCancelChangePriceShown();
                this.view.showFeeDetail(false, 0.0d);
                return;
            default:
                QcsLogger.error(TAG, "onClickChangePrice, invalid replaceStatus:" + orderInfo.replaceStatus);
                return;
        }
    }

    private void showChangePrice() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "65c74add662704d74ffaf2184b703de6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "65c74add662704d74ffaf2184b703de6");
        } else if (this.paymentInfo.price > 0.0d) {
            this.view.showFeeDetail(true, this.paymentInfo.price);
        } else {
            this.view.showMessage(R.string.loading_message);
            Observable observable = this.service.getOrderEstimatePrice(this.orderTracker.getOrderId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            Subscription subscription = observable.subscribe(new ApiCallback<PaymentInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onResponse(PaymentInfo paymentInfo) {
                    Object[] objArr = {paymentInfo};
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "931d803ab258bf293145cbce4f6c03fe", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "931d803ab258bf293145cbce4f6c03fe");
                        return;
                    }
                    BillCheckPresenter.this.paymentInfo = paymentInfo;
                    BillCheckPresenter.this.view.hideLoading();
                    // A negative price is not shown as a fee; the view gets a null title instead.
                    // Prices of 0.0 and above go to showFeeDetail, but a 0.0 price is fetched
                    // again next time because the cache check above needs a price above zero.
                    if (BillCheckPresenter.this.paymentInfo.price < 0.0d) {
                        BillCheckPresenter.this.view.showTitle(null);
                    } else {
                        BillCheckPresenter.this.view.showFeeDetail(true, BillCheckPresenter.this.paymentInfo.price);
                    }
                }

                @Override
                public final void onFailed(@NonNull ApiException apiException) {
                    Object[] objArr = {apiException};
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9e780628071f6c63922ac332306e8c77", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9e780628071f6c63922ac332306e8c77");
                        return;
                    }
                    BillCheckPresenter.this.view.hideLoading();
                    // On failure the server's message is shown as the title.
                    BillCheckPresenter.this.view.showTitle(apiException.msg);
                }
            });
            this.subscriptions.add(subscription);
        }
    }

    @Override
    public final void onConfirmChanged(final boolean change) {
        // The boolean is boxed as a byte for PatchProxy. change true accepts the changed price,
        // false cancels it; the flag picks both the success string and the reported event.
        Object[] objArr = {change ? (byte) 1 : 0};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5c6912336da9fd70cd328d116225ff02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5c6912336da9fd70cd328d116225ff02");
            return;
        }
        this.view.showMessage(R.string.loading_message);
        Observable observable = this.service.changeOrderEstimatePrice(this.orderTracker.getOrderId(), change).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = observable.subscribe(new ApiCallback<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onResponse(Object obj) {
                Object[] objArr = {obj};
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f917a2762fa312405d995a30a89be32a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f917a2762fa312405d995a30a89be32a");
                    return;
                }
                BillCheckPresenter.this.view.hideLoading();
                BillCheckPresenter.this.view.showErrorMessage(change ? R.string.on_road_fast_change_price_success : R.string.on_road_fast_cancel_change_price_success);
                if (change) {
                    BillPage.getInstance().reportPriceChanged();
                } else {
                    BillPage.getInstance().reportPriceChangeCancelled();
                }
                // Polling restarts after either outcome so the order info is fetched again and
                // redrawn through updateBillInfo.
                BillCheckPresenter.this.startPolling();
            }

            @Override
            public final void onFailed(@NonNull ApiException apiException) {
                Object[] objArr = {apiException};
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c7ae1eb09e7a9d770374349a06046166", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c7ae1eb09e7a9d770374349a06046166");
                    return;
                }
                BillCheckPresenter.this.view.hideLoading();
                BillCheckPresenter.this.view.showTitle(apiException.msg);
            }
        });
        this.subscriptions.add(subscription);
    }

    @Override
    public final void onOrderStatusChanged(@NonNull GoingOrder goingOrder) {
        Object[] objArr = {goingOrder};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b40e54c35abd4dbed5ef4291169ff299", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b40e54c35abd4dbed5ef4291169ff299");
        } else if (goingOrder.isDestroyed() || goingOrder.getStatus() != OrderStatus.CHECKING_BILL) {
            QcsLogger.info(TAG, "onOrderStatusChanged - finish");
            this.view.closePage();
        }
    }

    /**
     * Polls the order until it carries payment info or a failure message, or until cancelled.
     */
    final class PollingTask extends AsyncTask<Long, OrderInfo, OrderInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final String TAG = "CheckBillPresenter-PollingTask";

        /**
         * Created only by startPolling. As an inner class it reads the presenter's tracker and
         * calls back into it.
         */
        private PollingTask() {
            Object[] objArr = {BillCheckPresenter.this};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "593cc12543eb8502cceb8417593ec931", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "593cc12543eb8502cceb8417593ec931");
            }
        }

        @Override
        public final void onPostExecute(OrderInfo orderInfo) {
            Object[] objArr = {orderInfo};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "23701c6302325a763cba6059b1e83c83", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "23701c6302325a763cba6059b1e83c83");
                return;
            }
            super.onPostExecute(orderInfo);
            // Runs on the main thread only for a task that was not cancelled. The null check
            // guards a loop that ended without an order; after a normal stop the result is
            // non-null.
            if (orderInfo != null) {
                BillCheckPresenter.this.updateBillInfo(orderInfo);
            }
        }

        @Override
        public final OrderInfo doInBackground(Long... params) {
            Object[] objArr = {params};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fef93022f179c7c8ff0abcfb54656cb6", 4611686018427387904L)) {
                return (OrderInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fef93022f179c7c8ff0abcfb54656cb6");
            }
            // 1000 as passed by startPolling, so a round starts about one second after the
            // previous one finished.
            long intervalMillis = params[0].longValue();
            boolean isContinue = true;
            OrderInfo orderInfo = null;
            while (!isCancelled()) {
                try {
                    orderInfo = requestOrderInfo();
                    // Every round's result is published, including a null one from a failed
                    // request.
                    publishProgress(new OrderInfo[]{orderInfo});
                    // Stops once a non-null order has either orderInfoFailMessage or payInfo. For
                    // example, a response with both null keeps polling, while a response with
                    // payInfo set ends the loop and is returned.
                    if (!(orderInfo == null || (orderInfo.orderInfoFailMessage == null && orderInfo.payInfo == null))) {
                        isContinue = false;
                    }
                    QcsLogger.debug(TAG, "doInBackground isContinue:" + isContinue);
                    if (!isContinue) {
                        return orderInfo;
                    }
                } catch (Exception e) {
                    QcsLogger.debug(TAG, null, e);
                }
                try {
                    Thread.sleep(intervalMillis);
                } catch (InterruptedException e) {
                    QcsLogger.debug(TAG, null, e);
                }
            }
            // Reached only after cancellation. It returns the last order fetched, which AsyncTask
            // hands to onCancelled rather than onPostExecute.
            return orderInfo;
        }

        // Runs the request synchronously on the polling thread.
        private OrderInfo requestOrderInfo() {
            Object[] objArr = new Object[0];
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9125e08ea946cf8b47ef09fb81871378", 4611686018427387904L)) {
                return (OrderInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9125e08ea946cf8b47ef09fb81871378");
            }
            // The order id and location are read again on every round, so each request carries the
            // device's position at that moment.
            final String orderId = BillCheckPresenter.this.orderTracker.getOrderId();
            QcsLogger.debug(TAG, "doRequest-start , thread:" + Thread.currentThread().getId());
            // The latch turns the asynchronous Rx request into a blocking call. The polling thread
            // waits until onNext or onError counts down, and the one-element array carries the
            // result out of the callback.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            final OrderInfo[] orderInfoArr = new OrderInfo[1];
            // observeOn(immediate) runs the callbacks on the IO thread that produced the value, so
            // they never need the blocked polling thread.
            Observable observable = OrderDataSource.getInstance().getOrderInfo(orderId, LocationParamsHelper.buildParams(LocationManager2.getInstance().getLocation())).subscribeOn(Schedulers.io()).observeOn(Schedulers.immediate());
            Subscriber<OrderInfo> subscriber = new Subscriber<OrderInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onNext(OrderInfo orderInfo) {
                    Object[] objArr = {orderInfo};
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0fd86034d9c75c0ced3ccff2e3e84528", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0fd86034d9c75c0ced3ccff2e3e84528");
                        return;
                    }
                    orderInfoArr[0] = orderInfo;
                    QcsLogger.debug(PollingTask.TAG, "doRequest-onNext :" + orderInfo + ", thread:" + Thread.currentThread().getId());
                    countDownLatch.countDown();
                }

                @Override
                public final void onError(Throwable th) {
                    // On error the array stays empty, so this round returns null and the loop
                    // polls again.
                    countDownLatch.countDown();
                }

                @Override
                public final void onCompleted() {
                }
            };
            observable.subscribe(subscriber);
            try {
                // If the wait is interrupted, for example by cancel(true), the method returns
                // whatever the array holds at that moment, which may be null.
                countDownLatch.await();
            } catch (InterruptedException e) {
            }
            QcsLogger.debug(TAG, "doRequest-end");
            return orderInfoArr[0];
        }
    }
}
