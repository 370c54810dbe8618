package com.meituan.qcs.r.andorid.order.datasource;

import com.meituan.qcs.r.andorid.order.datasource.bean.LocationBean;

/**
 * The app's order data. Order requests carry the driver's location, which the app hands in
 * through setLocationProvider.
 */
public final class OrderDataSource {
    private static final OrderDataSource INSTANCE = new OrderDataSource();
    private LocationProvider locationProvider;

    public static OrderDataSource getInstance() {
        return INSTANCE;
    }

    public void setLocationProvider(LocationProvider provider) {
        this.locationProvider = provider;
    }

    /** The driver's location now, or null when unknown. */
    public LocationBean getLocation() {
        LocationProvider provider = locationProvider;
        return provider == null ? null : provider.getLocation();
    }

    /** The order's full info; the request carries the driver's position. */
    public rx.Observable<com.meituan.qcs.r.module.bean.order.OrderInfo> getOrderInfo(String orderId,
            com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo client) {
        return source().getOrderInfo(orderId, client);
    }

    /** The trip steps: arrived at the pick-up point, rider picked up, trip complete; each carries the driver's position. */
    public rx.Observable<Object> arrive(String orderId, com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo client) {
        return source().arrive(orderId, client);
    }

    public rx.Observable<Object> pickUp(String orderId, com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo client) {
        return source().pickUp(orderId, client);
    }

    public rx.Observable<Object> complete(String orderId, com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo client) {
        return source().complete(orderId, client);
    }

    private BillDataSource source() {
        BillDataSource source = dataSource;
        return source != null ? source : remote;
    }

    /** Who answers the order calls from now on (the dev tools' mock order); null goes back to the server. */
    public void setDataSource(BillDataSource dataSource) {
        this.dataSource = dataSource;
    }

    private volatile BillDataSource dataSource;

    /** Confirms the bill of the order with the trip's extra fees. */
    public rx.Observable<com.meituan.qcs.r.module.bean.order.pay.taxi.FraudPaymentInfo> confirmPayment(String orderId,
            BillDataSource.ConfirmPayRequest request) {
        return source().confirmPayment(orderId, request);
    }

    /** Activates a pushed order on the server. */
    public rx.Observable<Object> activate(String orderId) {
        return source().activate(orderId);
    }

    /** The cancel notice of the order: who would be liable and the reasons to pick from. */
    public rx.Observable<com.meituan.qcs.r.module.bean.order.cancel.CancelOrderResponse> loadCancelNotice(String orderId) {
        return remote.loadCancelNotice(orderId);
    }

    /** Cancels the order with the picked reason; answers the liability of the cancel. */
    public rx.Observable<com.meituan.qcs.r.module.bean.order.cancel.OrderCancelLiability> cancelOrder(String orderId,
            BillDataSource.CancelOrderRequest request) {
        return source().cancelOrder(orderId, request);
    }

    private final com.meituan.qcs.r.andorid.order.datasource.remote.RemoteOrderDataSource remote =
            new com.meituan.qcs.r.andorid.order.datasource.remote.RemoteOrderDataSource();

    public interface LocationProvider {
        LocationBean getLocation();
    }
}
