/*
 * Process-wide static settings for the navigation module. The registered NaviFactory is what views
 * such as DriveWayContainerView use to create their SDK-specific views. The deprecated location
 * fields are only stored, and only gpsProvider can be read back. initialize hands a context to
 * ContextHolder once.
 */
package com.meituan.qcs.android.navi;

import android.content.Context;

import com.meituan.qcs.android.navi.base.FactoryRegistry;
import com.meituan.qcs.android.navi.base.NaviFactory;
import com.meituan.qcs.android.navi.base.gpsprovider.LocationProvider;
import com.meituan.qcs.android.navi.base.util.ContextHolder;

public final class NaviSdk {
    /**
     * Stays null until setNaviDelegate is called; getNaviDelegate returns it unchecked.
     */
    private static NaviFactory naviDelegate;

    @Deprecated
    private static FactoryRegistry locationSource;
    @Deprecated
    private static LocationProvider gpsProvider;
    private static volatile boolean initialized;

    public static void initialize(Context context) {
        // A null context leaves the flag unset, so a later call with a real context can still
        // initialize; after the first non-null context, calls are ignored.
        if (!initialized && context != null) {
            initialized = true;
            // Prefers the application context and falls back to the given context when
            // getApplicationContext returns null.
            ContextHolder.init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static NaviFactory getNaviDelegate() {
        return naviDelegate;
    }

    public static void setNaviDelegate(NaviFactory naviDelegate) {
        NaviSdk.naviDelegate = naviDelegate;
    }

    @Deprecated
    public static LocationProvider getGpsProvider() {
        return gpsProvider;
    }

    @Deprecated
    public static void setGpsProvider(LocationProvider gpsProvider) {
        NaviSdk.gpsProvider = gpsProvider;
    }

    @Deprecated
    public static void setLocationSource(FactoryRegistry locationSource) {
        NaviSdk.locationSource = locationSource;
    }
}
