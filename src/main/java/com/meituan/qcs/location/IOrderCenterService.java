package com.meituan.qcs.location;

/** The order in progress, as location reports tag it (empty id when there is none). */
public interface IOrderCenterService {
    String getOrderId();

    int getOrderStatus();
}
