/*
 * Drives the cancel-order screen for the order held by a GoingOrder. Attaching registers this
 * presenter for order status changes and starts loading the cancel notice. requestCancelOrder
 * sends the cancellation and then handles the result according to the order type. Both network
 * calls run on the io scheduler and deliver their results on the main thread. Their subscriptions
 * are collected so that detaching can cancel callbacks that are still pending and stop status
 * updates.
 */
package com.meituan.qcs.r.module.cancelorder.ui;

import android.support.annotation.NonNull;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.andorid.order.datasource.BillDataSource;
import com.meituan.qcs.r.andorid.order.datasource.OrderDataNotifier;
import com.meituan.qcs.r.andorid.order.datasource.OrderDataSource;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.bean.order.cancel.CancelOrderResponse;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelLiability;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelNotice;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @description 取消 Presenter
 */
public final class CancelOrderPresenter implements CancelOrderContract.CancelOrderActions, GoingOrder.GoingOrderListener {
  private static final String TAG = "CancelOrderPresenter";

  /**
   * Set only in the constructor; the view passed to attach and detach is ignored, so callbacks
   * always reach this instance.
   */
  @NonNull
  CancelOrderContract.CancelOrderView view;
  @NonNull
  GoingOrder orderGoingPresenter;
  @NonNull
  CompositeSubscription subscriptions = new CompositeSubscription();

  public CancelOrderPresenter(@NonNull CancelOrderContract.CancelOrderView view, @NonNull final GoingOrder orderGoingPresenter) {
    this.view = view;
    this.orderGoingPresenter = orderGoingPresenter;
  }

  @Override
  public void onAttachView(CancelOrderContract.CancelOrderView view) {
    bindView(view);
  }

  @Override
  public void onDetachView(CancelOrderContract.CancelOrderView view) {
    unbindView(view);
  }

  public void bindView(CancelOrderContract.CancelOrderView view) {
    // The listener is registered before the load starts, so the page can close even while the
    // notice is still loading.
    this.orderGoingPresenter.addStatusChangedListener(this);
    loadLiability();
  }

  public void unbindView(CancelOrderContract.CancelOrderView view) {
    subscriptions.clear();
    orderGoingPresenter.removeStatusChangedListener(this);
  }

  @Override
  public void loadLiability() {
    view.showLoading();
    Observable<CancelOrderResponse> observable = OrderDataSource.getInstance()
        .loadCancelNotice(orderGoingPresenter.getOrderId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    Subscription subscription = observable.subscribe(new ApiCallback<CancelOrderResponse>() {

      @Override
      public void onResponse(CancelOrderResponse response) {
        if (null != response) {
          view.showCancelNotice(response);
        } else {
          // A null body goes through the failure path with code -1, so the view shows an error
          // instead of receiving a null notice.
          onFailed(new ApiException(-1, "response is null"));
        }
      }

      @Override
      public void onFailed(@NonNull ApiException failed) {
        view.showErrorMessage(failed.formatErrorMessage());
      }
    });
    subscriptions.add(subscription);
  }

  @Override
  public void requestCancelOrder(final int tagId, final String message) {
    final String orderId = orderGoingPresenter.getOrderId();
    QcsLogger.log(TAG, "requestCancelOrder orderId:" + orderId);
    view.showCancelRequesting();
    BillDataSource.CancelOrderRequest requestData = new BillDataSource.CancelOrderRequest();
    requestData.tagId = tagId;
    requestData.message = message;

    Observable<OrderCancelLiability> observable = OrderDataSource.getInstance().cancelOrder(orderId, requestData)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    Subscription subscription = observable.subscribe(new ApiCallback<OrderCancelLiability>() {
      @Override
      public void onResponse(OrderCancelLiability response) {
        QcsLogger.log(TAG, "requestCancelOrder success orderId:" + orderId);
        OrderType orderType = orderGoingPresenter.getOrderType();
        // A pre-order does not show a liability; instead a cancel notice with status DRIVER_CANCEL
        // and no extra data is broadcast. Any other type shows the returned liability, marks the
        // order DRIVER_CANCEL and then removes it from the manager, in that order.
        if (orderType == OrderType.TYPE_PRE) {
          view.showPreOrderCancelled();
          OrderCancelNotice orderCancelNotice = OrderCancelNotice
              .buildOrderCancelNotice(orderId, OrderStatus.DRIVER_CANCEL.getValue(), null);
          OrderDataNotifier.getInstance().notifyOrderCancel(orderCancelNotice);
        } else {
          view.showLiability(response);
          GoingOrderManager.getInstance().updateOrderStatus(orderId, OrderStatus.DRIVER_CANCEL.getValue(), orderType);
          GoingOrderManager.getInstance().removeOrder(orderId, orderType);
        }
      }

      @Override
      public void onFailed(@NonNull ApiException failed) {
        QcsLogger.log(TAG, "requestCancelOrder fail orderId:" + orderId);
        // Only the failure state is shown; the order's state is left as it was.
        view.showCancelFailed();
      }
    });

    subscriptions.add(subscription);
  }

  @Override
  public void onOrderStatusChanged(@NonNull GoingOrder orderGoingPresenter) {
    // close the page once the order is over or was cancelled by someone other than the driver
    if (orderGoingPresenter.getStatus().isFinished()
        || orderGoingPresenter.getStatus().isCanceled() && orderGoingPresenter.getStatus() != OrderStatus.DRIVER_CANCEL) {
      QcsLogger.log(TAG, "onOrderStatusChanged - finish");
      view.finishPage();
    }
  }
}
