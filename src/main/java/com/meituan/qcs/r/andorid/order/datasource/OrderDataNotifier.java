/*
 * Process-wide broadcaster of order data changes: screens register an OrderDataListener, and the
 * notify methods call each one synchronously on the caller's thread, in registration order.
 */
package com.meituan.qcs.r.andorid.order.datasource;

import com.meituan.qcs.r.andorid.order.datasource.bean.DestinationLocation;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands order data changes (such as a new destination) to the screens that listen. */
public final class OrderDataNotifier {
    private static final OrderDataNotifier INSTANCE = new OrderDataNotifier();
    /**
     * Copy-on-write, so a listener may add or remove listeners during a notify; the loop iterates
     * over a snapshot taken when it began.
     */
    private final CopyOnWriteArrayList<OrderDataListener> listeners = new CopyOnWriteArrayList<>();

    public static OrderDataNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(OrderDataListener listener) {
        if (listener != null) {
            // addIfAbsent ignores a listener that is already registered, so each listener is
            // called once per notice; null is skipped.
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(OrderDataListener listener) {
        listeners.remove(listener);
    }

    public void notifyDestinationChanged(String orderId, DestinationLocation destination) {
        // An exception thrown by one listener stops delivery to the rest.
        for (OrderDataListener listener : listeners) {
            listener.onDestinationChanged(orderId, destination);
        }
    }

    public void notifyOrderCancel(com.meituan.qcs.r.module.bean.order.cancel.OrderCancelNotice notice) {
        for (OrderDataListener listener : listeners) {
            listener.onOrderCancel(notice);
        }
    }

    public interface OrderDataListener {
        /**
         * onOrderCancel has an empty default, so a listener needs to implement only this method.
         */
        void onDestinationChanged(String orderId, DestinationLocation destination);

        /** An order was cancelled (by the driver on the cancel screen). */
        default void onOrderCancel(com.meituan.qcs.r.module.bean.order.cancel.OrderCancelNotice notice) {
        }
    }
}
