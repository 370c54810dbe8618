package com.meituan.qcs.r.andorid.order.datasource;

/**
 * The order data calls a trip's bill and cancel screens make, with their request bodies.
 */
public interface BillDataSource {

    // The calls an order data source answers (the remote one, or the dev tools' mock order).
    // The dev MockOrderDataSource implements exactly these; other calls go on OrderDataSource.
    rx.Observable<com.meituan.qcs.r.module.bean.order.OrderInfo> getOrderInfo(String orderId, com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo client);

    rx.Observable<com.meituan.qcs.r.module.bean.order.realtime.RealtimeInfo> getRealtimeInfo(String orderId, RealtimeQuery query);

    rx.Observable<Object> arrive(String orderId, com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo client);

    rx.Observable<Object> pickUp(String orderId, com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo client);

    rx.Observable<Object> complete(String orderId, com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo client);

    rx.Observable<com.meituan.qcs.r.module.bean.order.pay.taxi.FraudPaymentInfo> confirmPayment(String orderId, ConfirmPayRequest request);

    rx.Observable<com.meituan.qcs.r.module.bean.order.cancel.OrderCancelInfo> getCancelInfo(String orderId);

    rx.Observable<com.meituan.qcs.r.module.bean.order.pay.taxi.FraudPaymentInfo> getPaymentInfo(String orderId);

    rx.Observable<com.meituan.qcs.r.module.bean.order.cancel.OrderCancelLiability> getCancelLiability(String orderId, CancelLiabilityRequest request);

    rx.Observable<com.meituan.qcs.r.andorid.order.datasource.bean.DestinationLocation> getDestination(String orderId, DestinationRequest request);

    rx.Observable<Object> cancel(String orderId);

    rx.Observable<Object> confirmFee(String orderId);

    rx.Observable<Object> rate(String orderId, boolean like);

    rx.Observable<Object> activate(String orderId);

    rx.Observable<com.meituan.qcs.r.module.bean.order.cancel.OrderCancelLiability> cancelOrder(String orderId, CancelOrderRequest request);

    /** What the realtime (fee, distance) query asks for. */
    final class RealtimeQuery {
    }

    /** The payment the driver confirms: the extra fees paid on the trip. */
    final class ConfirmPayRequest {
        public double highwayFee;
        public double bridgeFee;
        public double parkingFee;
        public double otherFee;
    }

    /** The cancel whose liability is asked. */
    final class CancelLiabilityRequest {
    }

    /** Where the driver is when asking for the order's destination. */
    final class DestinationRequest {
    }

    /** The driver's cancel request: the picked reason's id and its text. */
    final class CancelOrderRequest {
        public int tagId;
        public String message;
    }
}
