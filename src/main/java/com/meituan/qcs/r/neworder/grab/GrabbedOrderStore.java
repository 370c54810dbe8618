package com.meituan.qcs.r.neworder.grab;

import android.text.TextUtils;

import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;

import java.util.HashSet;
import java.util.Set;

/** Ids of the orders already put on the grab page; the same order arriving again is a duplicate. */
public final class GrabbedOrderStore {
    private static final GrabbedOrderStore INSTANCE = new GrabbedOrderStore();
    private final Set<String> orderIds = new HashSet<>();

    public static GrabbedOrderStore getInstance() {
        return INSTANCE;
    }

    /** Records a shown order; an order without id is not recorded. Returns whether it was added. */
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
