/*
 * Holds the live state of one in-progress order (its id, type and status) and reports each status
 * change, and its own destruction, to registered GoingOrderListener objects. Both updateStatus and
 * destroy end in notifyStatusChanged, which passes this object to every listener, so listeners
 * read getStatus or isDestroyed themselves. After destroy the listener list is emptied and add and
 * remove both return false, so no listener is ever called again. updateStatus, notifyStatusChanged
 * and destroy are marked @MainThread, and the list is a plain ArrayList with no locking.
 */
package com.meituan.qcs.r.module.order.going.impl;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class OrderImpl implements GoingOrder {

  /**
   * Shared by every method's preamble: when PatchProxy.isSupport accepts it for a method, the call
   * goes through PatchProxy.accessDispatch and the method's own body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String TAG = "OrderImpl";

  /**
   * Set once in the constructor, which rejects null or empty ids.
   */
  @NonNull String orderId;

  private OrderType orderType;
  private boolean destroyed = false;
  /**
   * Stays UNKNOWN until the first updateStatus call with a different value.
   */
  @NonNull OrderStatus status = OrderStatus.UNKNOWN;
  /**
   * Holds each listener at most once because addStatusChangedListener checks contains first;
   * destroy empties it.
   */
  @NonNull private List<GoingOrderListener> statusListeners = new ArrayList<>();

  public OrderImpl(String orderId, OrderType orderType) {
    Object[] args = {orderId, orderType};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "45cefa10ed67d03776736c091735c69a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "45cefa10ed67d03776736c091735c69a");
      return;
    }
    // TextUtils.isEmpty treats null as empty, so both a null and an empty id throw here.
    if (TextUtils.isEmpty(orderId)) {
      throw new IllegalStateException("invalid order id");
    }

    this.orderId = orderId;
    this.orderType = orderType;
    QcsLogger.info(TAG, "create :" + this.orderId + "order type:" + this.orderType);
  }

  @Override
  @NonNull
  public final OrderType getOrderType() {
    return orderType;
  }

  @Override
  @NonNull
  public final String getOrderId() {
    return orderId;
  }

  @Override
  @NonNull
  public final OrderStatus getStatus() {
    return status;
  }

  @Override
  public final boolean isDestroyed() {
    return destroyed;
  }

  @MainThread
  public final boolean updateStatus(int newStatus) {
    Object[] args = {newStatus};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "6a53331edc33092e9b020ca0edbc3979", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "6a53331edc33092e9b020ca0edbc3979");
    }
    // Compares raw int values. If the current status value is 5 and 5 arrives, nothing is logged
    // or notified and false is returned. If 6 arrives, the status is replaced through
    // OrderStatus.fromValue and listeners are told.
    boolean updated = status.getValue() != newStatus;
    if (updated) {
      QcsLogger.info(TAG, "updateStatus : " + newStatus);
      this.status = OrderStatus.fromValue(newStatus);
      // The field is assigned before notifying, so a listener calling getStatus sees the new
      // value.
      notifyStatusChanged();
    }
    return updated;
  }

  @MainThread
  private void notifyStatusChanged() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "7670898cc830ce9cdd3979ffc89ddae8", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "7670898cc830ce9cdd3979ffc89ddae8");
      return;
    }
    QcsLogger.debug(TAG, "notifyOrderStatusChanged " + this);

    // iterate over a copy so listeners may unregister themselves while being notified
    for (final GoingOrderListener listener : statusListeners.toArray(new GoingOrderListener[0])) {
      listener.onOrderStatusChanged(this);
    }
  }

  @Override
  public final boolean addStatusChangedListener(@NonNull GoingOrderListener listener) {
    Object[] args = {listener};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "5621aea5e03949f1e4f6b4e26cb9e675", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "5621aea5e03949f1e4f6b4e26cb9e675");
    }
    QcsLogger.debug(TAG, "addStatusChangedListener " + this + " " + listener);
    // Returns false once destroyed. An already registered listener returns true without a second
    // entry, because contains short-circuits before add.
    return !destroyed && (statusListeners.contains(listener) || statusListeners.add(listener));
  }

  @Override
  public final boolean removeStatusChangedListener(@NonNull GoingOrderListener listener) {
    Object[] args = {listener};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "20073441823f1985a2536f0489ca3567", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "20073441823f1985a2536f0489ca3567");
    }
    QcsLogger.debug(TAG, "removeStatusChangedListener " + this + " " + listener);
    // Returns false once destroyed, or when the listener was never registered.
    return !destroyed && statusListeners.remove(listener);
  }

  @MainThread
  public final void destroy() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "7a5dae756da6e6942b8176de51e3158a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "7a5dae756da6e6942b8176de51e3158a");
      return;
    }
    QcsLogger.info(TAG, "destroy order :" + orderId);
    // The flag is set before notifying, so listeners see isDestroyed() as true during this last
    // callback.
    destroyed = true;
    notifyStatusChanged();

    // Clearing happens after the notification so current listeners still get it; later adds are
    // refused because destroyed is true.
    statusListeners.clear();
  }
}
