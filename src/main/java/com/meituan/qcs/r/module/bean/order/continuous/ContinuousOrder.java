package com.meituan.qcs.r.module.bean.order.continuous;

/** The order chained after the going one (Gson fields). */
public class ContinuousOrder implements java.io.Serializable {
    public String orderId;
    /** The OrderStatus value. */
    public int orderStatus;
}
