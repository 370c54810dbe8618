package com.meituan.qcs.r.module.dev.core.order;

import com.meituan.qcs.r.andorid.order.datasource.BillDataSource;
import com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo;
import com.meituan.qcs.r.andorid.order.datasource.bean.DestinationLocation;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelInfo;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelLiability;
import com.meituan.qcs.r.module.bean.order.pay.taxi.FraudPaymentInfo;
import com.meituan.qcs.r.module.bean.order.realtime.RealtimeInfo;

import rx.Observable;
import rx.functions.Func0;

/**
 * Answers the order calls for the mock order without the server. The trip goes the way the server
 * takes a real one: pushed (2) -> picking up (3) -> arrived, waiting (4) -> sending (5) -> checking
 * the bill (6) -> bill confirmed, not paid (7) -> fee confirmed, paid (8), one step a call; a step
 * out of turn fails. Before its bill the driver may cancel it (10).
 */
final class MockOrderHandler {
    final SnareInitializer order;
    final OrderInfo orderInfo = new OrderInfo();

    MockOrderHandler(SnareInitializer order) {
        this.order = order;
        orderInfo.orderId = order.orderId;
        orderInfo.orderStatus = order.status;
    }

    private Observable<Object> step(final OrderStatus from, final OrderStatus to) {
        return Observable.defer(new Func0<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                synchronized (MockOrderHandler.this) {
                    if (orderInfo.orderStatus != from.getValue()) {
                        return Observable.error(new IllegalStateException(
                                "mock order " + order.orderId + " is in status " + orderInfo.orderStatus + ", not " + from.getValue()));
                    }
                    orderInfo.orderStatus = to.getValue();
                }
                return Observable.just(null);
            }
        });
    }

    Observable<RealtimeInfo> getRealtimeInfo(String orderId, BillDataSource.RealtimeQuery query) {
        return Observable.just(new RealtimeInfo());
    }

    /** A pushed mock order is taken: the driver goes to pick the passenger up. */
    Observable<Object> activate(String orderId) {
        return step(OrderStatus.PUSH, OrderStatus.PIKING);
    }

    Observable<Object> arrive(String orderId, ClientInfo client) {
        return step(OrderStatus.PIKING, OrderStatus.WAITING);
    }

    Observable<Object> pickUp(String orderId, ClientInfo client) {
        return step(OrderStatus.WAITING, OrderStatus.SENDING);
    }

    Observable<Object> complete(String orderId, ClientInfo client) {
        return step(OrderStatus.SENDING, OrderStatus.CHECKING_BILL);
    }

    Observable<Object> confirmFee(String orderId) {
        return step(OrderStatus.NOT_PAYED, OrderStatus.PAYED);
    }

    Observable<FraudPaymentInfo> confirmPayment(String orderId, BillDataSource.ConfirmPayRequest request) {
        return step(OrderStatus.CHECKING_BILL, OrderStatus.NOT_PAYED).map(new rx.functions.Func1<Object, FraudPaymentInfo>() {
            @Override
            public FraudPaymentInfo call(Object o) {
                return new FraudPaymentInfo();
            }
        });
    }

    Observable<OrderCancelInfo> getCancelInfo(String orderId) {
        return Observable.just(new OrderCancelInfo());
    }

    Observable<FraudPaymentInfo> getPaymentInfo(String orderId) {
        return Observable.just(new FraudPaymentInfo());
    }

    /** A mock order puts no liability on the driver (9: nothing to show). */
    Observable<OrderCancelLiability> getCancelLiability(String orderId, BillDataSource.CancelLiabilityRequest request) {
        OrderCancelLiability liability = new OrderCancelLiability();
        liability.liabCode = 9;
        return Observable.just(liability);
    }

    /** The driver cancels the mock order before its bill, with no liability like any mock cancel. */
    Observable<OrderCancelLiability> cancelOrder(final String orderId, BillDataSource.CancelOrderRequest request) {
        return Observable.defer(new Func0<Observable<OrderCancelLiability>>() {
            @Override
            public Observable<OrderCancelLiability> call() {
                synchronized (MockOrderHandler.this) {
                    if (orderInfo.orderStatus >= OrderStatus.CHECKING_BILL.getValue()) {
                        return Observable.error(new IllegalStateException(
                                "mock order " + order.orderId + " has ended (status " + orderInfo.orderStatus + ")"));
                    }
                    orderInfo.orderStatus = OrderStatus.DRIVER_CANCEL.getValue();
                }
                return getCancelLiability(orderId, null);
            }
        });
    }

    /** The end place entered on the mock order screen. */
    Observable<DestinationLocation> getDestination(String orderId, BillDataSource.DestinationRequest request) {
        return Observable.just(new DestinationLocation(order.endPoiId, order.endLocation.latitude,
                order.endLocation.longitude, order.endName, order.endName, null, null));
    }
}
