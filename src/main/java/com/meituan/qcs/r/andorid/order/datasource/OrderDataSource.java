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

    public interface LocationProvider {
        LocationBean getLocation();
    }
}
