package com.meituan.qcs.r.module.orderui.model;

/**
 * Order status values of the payment flow beyond OrderStatus: an order the rider paid and the
 * platform settled is COMPLETED.
 */
public enum OrderPaymentStatus {
    COMPLETED(100);

    private final int value;

    OrderPaymentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
