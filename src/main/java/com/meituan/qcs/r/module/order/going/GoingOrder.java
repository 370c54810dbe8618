/*
 * Read-only view of one going order as GoingOrderManager hands it out; the manager keeps the
 * concrete order behind it and destroys it when the order leaves its slot.
 */
package com.meituan.qcs.r.module.order.going;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.bean.order.OrderStatus;

/** One going order: id, slot and status; listeners hear each status change. */
public interface GoingOrder {

    @NonNull
    OrderType getOrderType();

    @NonNull
    String getOrderId();

    @NonNull
    OrderStatus getStatus();

    boolean isDestroyed();

    boolean addStatusChangedListener(@NonNull GoingOrderListener listener);

    boolean removeStatusChangedListener(@NonNull GoingOrderListener listener);

    /**
     * Listener of a single order, added through addStatusChangedListener; unlike
     * GoingOrderManager.OrderStatusListener it follows one order, not a slot.
     */
    interface GoingOrderListener {
        void onOrderStatusChanged(@NonNull GoingOrder order);
    }
}
