/*
 * A BillDataSource that serves one fake order and delegates every other order to a
 * RemoteOrderDataSource. Each call compares its orderId with the id captured from
 * SnareInitializer. On a match it answers from MockOrderHandler; otherwise it forwards the
 * arguments unchanged to the remote source. getOrderInfo and rate answer the mock id inline,
 * cancel always goes remote, and each remaining method routes to the handler method of the same
 * name. The id is fixed at construction, so a different mock order needs a new instance.
 */
package com.meituan.qcs.r.module.dev.core.order;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.andorid.order.datasource.BillDataSource;
import com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo;
import com.meituan.qcs.r.andorid.order.datasource.bean.DestinationLocation;
import com.meituan.qcs.r.andorid.order.datasource.remote.RemoteOrderDataSource;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelInfo;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelLiability;
import com.meituan.qcs.r.module.bean.order.pay.taxi.FraudPaymentInfo;
import com.meituan.qcs.r.module.bean.order.realtime.RealtimeInfo;

public final class MockOrderDataSource implements BillDataSource {

    /**
     * Matching uses equals, so only an exact, case-sensitive id counts as the mock order; orderId
     * arguments must be non-null, because each routed method calls equals on them.
     */
    @NonNull
    private String mockOrderId;

    /**
     * Built from the same meta as mockOrderId and holds the mock order's state;
     * MockOrderStateFunction writes that state's status.
     */
    @NonNull
    private MockOrderHandler mockOrderHandler;

    /**
     * A new remote source per instance, used for every non-matching id and for all cancel calls.
     */
    @NonNull
    private RemoteOrderDataSource remoteDataSource;


    public MockOrderDataSource(SnareInitializer meta) {
        mockOrderId = meta.orderId;
        mockOrderHandler = new MockOrderHandler(meta);
        remoteDataSource = new RemoteOrderDataSource();
    }

    @Override
    public final rx.Observable<OrderInfo> getOrderInfo(@NonNull final String orderId, @NonNull ClientInfo mClient) {
        // Emits the handler's orderInfo as it stands when getOrderInfo is called, not when the
        // observable is subscribed.
        if (orderId.equals(mockOrderId)) {
            return rx.Observable.just(mockOrderHandler.orderInfo);
        } else {
            return remoteDataSource.getOrderInfo(orderId, mClient);
        }
    }

    @Override
    public final rx.Observable<RealtimeInfo> getRealtimeInfo(@NonNull String orderId,
            @NonNull BillDataSource.RealtimeQuery query) {
        // Realtime data for the mock id comes from the handler, which receives the query
        // unchanged.
        if (orderId.equals(mockOrderId)) {
            return mockOrderHandler.getRealtimeInfo(orderId, query);
        } else {
            return remoteDataSource.getRealtimeInfo(orderId, query);
        }
    }

    @Override
    public final rx.Observable<Object> arrive(@NonNull String orderId, @NonNull ClientInfo client) {
        // The trip steps arrive, pickUp and complete all follow this same match-or-forward
        // pattern.
        if (orderId.equals(mockOrderId)) {
            return mockOrderHandler.arrive(orderId, client);
        } else {
            return remoteDataSource.arrive(orderId, client);
        }
    }

    @Override
    public final rx.Observable<Object> pickUp(@NonNull String orderId, @NonNull ClientInfo client) {
        if (orderId.equals(mockOrderId)) {
            return mockOrderHandler.pickUp(orderId, client);
        } else {
            return remoteDataSource.pickUp(orderId, client);
        }
    }

    @Override
    public final rx.Observable<Object> complete(@NonNull String orderId, @NonNull ClientInfo client) {
        if (orderId.equals(mockOrderId)) {
            return mockOrderHandler.complete(orderId, client);
        } else {
            return remoteDataSource.complete(orderId, client);
        }
    }

    @Override
    public final rx.Observable<FraudPaymentInfo> confirmPayment(@NonNull String orderId,
            @NonNull BillDataSource.ConfirmPayRequest confirmRequest) {
        // Payment confirmation for the mock id is answered by the handler alone, with no remote
        // call.
        if (orderId.equals(mockOrderId)) {
            return mockOrderHandler.confirmPayment(orderId, confirmRequest);
        } else {
            return remoteDataSource.confirmPayment(orderId, confirmRequest);
        }
    }

    @Override
    public final rx.Observable<OrderCancelInfo> getCancelInfo(@NonNull String orderId) {
        if (orderId.equals(mockOrderId)) {
            return mockOrderHandler.getCancelInfo(orderId);
        } else {
            return remoteDataSource.getCancelInfo(orderId);
        }
    }

    @Override
    public final rx.Observable<FraudPaymentInfo> getPaymentInfo(@NonNull String orderId) {
        if (orderId.equals(mockOrderId)) {
            return mockOrderHandler.getPaymentInfo(orderId);
        } else {
            return remoteDataSource.getPaymentInfo(orderId);
        }
    }

    @Override
    public final rx.Observable<OrderCancelLiability> getCancelLiability(@NonNull String orderId,
            @NonNull BillDataSource.CancelLiabilityRequest request) {
        if (orderId.equals(mockOrderId)) {
            return mockOrderHandler.getCancelLiability(orderId, request);
        } else {
            return remoteDataSource.getCancelLiability(orderId, request);
        }
    }

    @Override
    public final rx.Observable<DestinationLocation> getDestination(@NonNull String orderId,
            @NonNull BillDataSource.DestinationRequest request) {
        if (orderId.equals(mockOrderId)) {
            return mockOrderHandler.getDestination(orderId, request);
        } else {
            return remoteDataSource.getDestination(orderId, request);
        }
    }

    /**
     * No id check: cancelling goes to the remote source even for the mock id, unlike cancelOrder
     * below.
     */
    @Override
    public final rx.Observable<Object> cancel(@NonNull String orderId) {
        return remoteDataSource.cancel(orderId);
    }

    @Override
    public final rx.Observable<Object> confirmFee(@NonNull String orderId) {
        if (orderId.equals(mockOrderId)) {
            return mockOrderHandler.confirmFee(orderId);
        } else {
            return remoteDataSource.confirmFee(orderId);
        }
    }

    @Override
    public final rx.Observable<Object> activate(@NonNull String orderId) {
        if (orderId.equals(mockOrderId)) {
            return mockOrderHandler.activate(orderId);
        } else {
            return remoteDataSource.activate(orderId);
        }
    }

    @Override
    public final rx.Observable<OrderCancelLiability> cancelOrder(@NonNull String orderId,
            @NonNull BillDataSource.CancelOrderRequest request) {
        // Unlike cancel, this method checks the id and lets the handler produce the liability for
        // the mock order.
        if (orderId.equals(mockOrderId)) {
            return mockOrderHandler.cancelOrder(orderId, request);
        } else {
            return remoteDataSource.cancelOrder(orderId, request);
        }
    }

    @Override
    public final rx.Observable<Object> rate(@NonNull String orderId, boolean like) {
        // Rating the mock order completes with a single null item and sends nothing to the remote
        // source.
        if (orderId.equals(mockOrderId)) {
            return rx.Observable.just((Object) null);
        } else {
            return remoteDataSource.rate(orderId, like);
        }
    }
}
