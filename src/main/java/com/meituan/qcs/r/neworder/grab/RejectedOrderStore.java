package com.meituan.qcs.r.neworder.grab;

import android.text.TextUtils;

import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;

import java.util.HashSet;
import java.util.Set;

/** Ids of the orders the driver rejected on the grab page; such an order is never shown again. */
public final class RejectedOrderStore {
    private static final RejectedOrderStore INSTANCE = new RejectedOrderStore();
    private final Set<String> orderIds = new HashSet<>();

    public static RejectedOrderStore getInstance() {
        return INSTANCE;
    }

    /** Records a rejected order; an order without id is not recorded. Returns whether it was added. */
    public synchronized boolean add(AcceptableOrder order) {
        if (order == null || TextUtils.isEmpty(order.orderId)) {
            return false;
        }
        return orderIds.add(order.orderId);
    }

    public synchronized boolean contains(AcceptableOrder order) {
        return order != null && !TextUtils.isEmpty(order.orderId) && orderIds.contains(order.orderId);
    }
}
