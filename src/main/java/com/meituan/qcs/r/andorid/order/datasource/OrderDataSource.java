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
        return remote.getOrderInfo(orderId, client);
    }

    /** Activates a pushed order on the server. */
    public rx.Observable<Object> activate(String orderId) {
        return remote.activate(orderId);
    }

    private final com.meituan.qcs.r.andorid.order.datasource.remote.RemoteOrderDataSource remote =
            new com.meituan.qcs.r.andorid.order.datasource.remote.RemoteOrderDataSource();

    public interface LocationProvider {
        LocationBean getLocation();
    }
}
