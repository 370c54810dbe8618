package com.meituan.qcs.r.module.order.going;

/** The two slots of going orders: the order being served, and the one booked to follow it. */
public enum OrderType {
    TYPE_ON_GOING,
    TYPE_PRE
}
