/*
 * Process-wide cache of order details keyed by order id; a later put for the same id replaces the
 * earlier entry, and nothing is ever evicted.
 */
package com.meituan.qcs.r.module.order.going;

import com.meituan.qcs.r.module.bean.order.OrderInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The last OrderInfo fetched for each order id. */
public final class OrderCache {

    private static final OrderCache INSTANCE = new OrderCache();

    private final Map<String, OrderInfo> orders = new ConcurrentHashMap<>();

    public static OrderCache getInstance() {
        return INSTANCE;
    }

    /**
     * A null id or null info is ignored, so a null never replaces a cached entry.
     */
    public void putOrder(String orderId, OrderInfo orderInfo) {
        if (orderId != null && orderInfo != null) {
            orders.put(orderId, orderInfo);
        }
    }

    public OrderInfo getOrder(String orderId) {
        return orderId == null ? null : orders.get(orderId);
    }

    /**
     * Same lookup as getOrder under another name; a null id gives null.
     */
    public OrderInfo getOrderInfo(String orderId) {
        return getOrder(orderId);
    }
}
