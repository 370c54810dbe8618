package com.meituan.qcs.r.android.moduleconfig.location;

import com.meituan.qcs.location.IOrderCenterService;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;

/**
 * Tells the location module the driver's ongoing order, so location quality is kept per order.
 */
public class OrderServiceForLocation implements IOrderCenterService {
    @Override
    public String getOrderId() {
        return GoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING);
    }

    @Override
    public int getOrderStatus() {
        return GoingOrderManager.getInstance().getOrderStatus(OrderType.TYPE_ON_GOING);
    }
}
