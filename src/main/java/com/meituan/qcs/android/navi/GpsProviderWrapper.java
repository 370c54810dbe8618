package com.meituan.qcs.android.navi;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.android.navi.base.gpsprovider.LocationListener;
import com.meituan.qcs.android.navi.base.gpsprovider.LocationProvider;

/**
 * Every call is a no-op while the wrapped provider is null, including after release().
 */
public final class GpsProviderWrapper implements LocationProvider {
    private LocationProvider gpsProvider;

    public GpsProviderWrapper(LocationProvider gpsProvider) {
        this.gpsProvider = gpsProvider;
    }

    @Override
    public final void start() {
        if (gpsProvider != null) {
            gpsProvider.start();
        }
    }

    @Override
    public final void stop() {
        if (gpsProvider != null) {
            gpsProvider.stop();
        }
    }

    @Override
    public final void setListener(@Nullable LocationListener listener) {
        if (gpsProvider != null) {
            gpsProvider.setListener(listener);
        }
    }

    @Override
    public final NaviLocation getLocation() {
        if (gpsProvider != null) {
            // Null both when no provider was given and after release.
            return gpsProvider.getLocation();
        }
        return null;
    }

    @Override
    public final void release() {
        if (gpsProvider != null) {
            // The listener is detached before stop, and the reference dropped, so repeated release
            // calls do nothing.
            gpsProvider.setListener(null);
            gpsProvider.stop();
            gpsProvider = null;
        }
    }
}
