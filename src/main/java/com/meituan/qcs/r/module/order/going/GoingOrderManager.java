package com.meituan.qcs.r.module.order.going;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.order.going.impl.OrderImpl;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the driver's going orders, at most one per OrderType, and tells the listeners of a slot
 * when an order is added to it, changes status or is removed.
 */
public final class GoingOrderManager {

    public interface OrderStatusListener {
        void onOrderAdded(@NonNull GoingOrder order);

        void onOrderChanged(@NonNull GoingOrder order);

        void onOrderRemoved(@NonNull GoingOrder order);
    }

    private static final GoingOrderManager INSTANCE = new GoingOrderManager();

    private final Map<OrderType, OrderImpl> orders = new EnumMap<>(OrderType.class);

    private final Map<OrderType, List<OrderStatusListener>> listeners = new EnumMap<>(OrderType.class);

    public static GoingOrderManager getInstance() {
        return INSTANCE;
    }

    private synchronized List<OrderStatusListener> listenersOf(OrderType type) {
        List<OrderStatusListener> list = listeners.get(type);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public synchronized void addListener(@NonNull OrderStatusListener listener, @NonNull OrderType type) {
        List<OrderStatusListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(@NonNull OrderStatusListener listener, @NonNull OrderType type) {
        List<OrderStatusListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    @Nullable
    public synchronized GoingOrder getOrder(@NonNull OrderType type) {
        return orders.get(type);
    }

    public boolean hasOrder(@NonNull OrderType type) {
        return getOrder(type) != null;
    }

    /** How many orders the slot holds (a slot holds at most one). */
    public int countOrders(@NonNull OrderType type) {
        return hasOrder(type) ? 1 : 0;
    }

    @Nullable
    public String getOrderId(@NonNull OrderType type) {
        GoingOrder order = getOrder(type);
        return order == null ? null : order.getOrderId();
    }

    /** The status value of the slot's order; UNKNOWN's value when the slot is empty. */
    public int getOrderStatus(@NonNull OrderType type) {
        GoingOrder order = getOrder(type);
        return order == null ? OrderStatus.UNKNOWN.getValue() : order.getStatus().getValue();
    }

    /**
     * Puts a new order into the slot. An order already there with the same id is kept; another one
     * is removed first.
     */
    @NonNull
    public GoingOrder createOrder(@NonNull String orderId, @NonNull OrderType type) {
        OrderImpl old;
        OrderImpl created;
        synchronized (this) {
            old = orders.get(type);
            if (old != null && old.getOrderId().equals(orderId)) {
                return old;
            }
            created = new OrderImpl(orderId, type);
            orders.put(type, created);
        }
        if (old != null) {
            old.destroy();
            for (OrderStatusListener l : listenersOf(type)) {
                l.onOrderRemoved(old);
            }
        }
        for (OrderStatusListener l : listenersOf(type)) {
            l.onOrderAdded(created);
        }
        return created;
    }

    /** Sets the status of the slot's order when its id matches; true when the status changed. */
    public boolean updateOrderStatus(@NonNull String orderId, int status, @NonNull OrderType type) {
        OrderImpl order;
        synchronized (this) {
            order = orders.get(type);
        }
        if (order == null || !order.getOrderId().equals(orderId) || !order.updateStatus(status)) {
            return false;
        }
        for (OrderStatusListener l : listenersOf(type)) {
            l.onOrderChanged(order);
        }
        return true;
    }

    /** Removes the slot's order when its id matches. */
    public boolean removeOrder(@NonNull String orderId, @NonNull OrderType type) {
        OrderImpl order;
        synchronized (this) {
            order = orders.get(type);
            if (order == null || !order.getOrderId().equals(orderId)) {
                return false;
            }
            orders.remove(type);
        }
        order.destroy();
        for (OrderStatusListener l : listenersOf(type)) {
            l.onOrderRemoved(order);
        }
        return true;
    }
}
