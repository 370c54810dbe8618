package com.meituan.qcs.r.neworder.assign;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** For each assigned order shown, the activity that was in front when it arrived. */
public final class AssignedOrderStore {
    private static final AssignedOrderStore INSTANCE = new AssignedOrderStore();
    private final Map<String, WeakReference<Activity>> orders = new HashMap<>();

    public static AssignedOrderStore getInstance() {
        return INSTANCE;
    }

    /** An empty order id is not stored. */
    public synchronized void put(String orderId, Activity front) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        orders.put(orderId, new WeakReference<>(front));
    }

    /** Forgets the order and answers the activity stored for it, if it still lives. */
    public synchronized Activity remove(String orderId) {
        WeakReference<Activity> ref = orders.remove(orderId);
        return ref == null ? null : ref.get();
    }
}
