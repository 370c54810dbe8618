/*
 * Static forwarders kept for older callers, each passing its argument straight to the matching
 * deprecated setter on NaviSdk.
 */
package com.meituan.qcs.android.navi;

import com.meituan.qcs.android.navi.base.FactoryRegistry;
import com.meituan.qcs.android.navi.base.gpsprovider.LocationProvider;

@Deprecated
public final class LegacyNaviSdk {
    @Deprecated public static void setGpsProvider(LocationProvider gpsProvider) {
        NaviSdk.setGpsProvider(gpsProvider);
    }

    @Deprecated public static void setLocationSource(FactoryRegistry locationSource) {
        NaviSdk.setLocationSource(locationSource);
    }
}
