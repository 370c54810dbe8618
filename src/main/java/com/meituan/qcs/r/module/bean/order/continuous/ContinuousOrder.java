package com.meituan.qcs.r.module.bean.order.continuous;

/** The order chained after the going one (Gson fields). */
public class ContinuousOrder {
    public String orderId;
    /** The OrderStatus value. */
    public int orderStatus;
}
