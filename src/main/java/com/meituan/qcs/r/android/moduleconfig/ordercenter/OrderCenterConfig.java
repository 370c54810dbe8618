package com.meituan.qcs.r.android.moduleconfig.ordercenter;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.r.andorid.order.datasource.bean.LocationBean;

/**
 * Turns the app's last location into the location order requests carry.
 */
public final class OrderCenterConfig {
    private OrderCenterConfig() {
    }

    /** null when there is no location yet. */
    public static LocationBean toLocationBean(QcsLocation location) {
        if (location == null) {
            return null;
        }
        LocationBean bean = new LocationBean();
        bean.lat = location.getLatitude();
        bean.lng = location.getLongitude();
        bean.accuracy = location.getAccuracy();
        bean.time = location.getTime();
        return bean;
    }
}
