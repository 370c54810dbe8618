/*
 * Plain holder for the notice that CancelNoticeManager keeps, filled through the static factory.
 */
package com.meituan.qcs.r.module.bean.order.cancel;

/** The notice that an order was cancelled. */
public class OrderCancelNotice {
    public String orderId;
    public int orderStatus;
    public String title;
    public String subtitle;

    /**
     * Leaves subtitle null; a caller that has one sets it afterwards.
     */
    public static OrderCancelNotice buildOrderCancelNotice(String orderId, int orderStatus, String title) {
        OrderCancelNotice notice = new OrderCancelNotice();
        notice.orderId = orderId;
        notice.orderStatus = orderStatus;
        notice.title = title;
        return notice;
    }
}
