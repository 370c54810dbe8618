/*
 * A LocationProvider that forwards each call to a wrapped provider and becomes a no-op when that
 * provider is null. When it is null, getLastNaviLocation returns null. removeUpdates is terminal:
 * it detaches the listener, stops locating and drops the wrapped provider, so every call after it
 * does nothing.
 */
package com.meituan.qcs.android.navi;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.android.navi.base.gpsprovider.NaviLocationListener;
import com.meituan.qcs.android.navi.base.gpsprovider.LocationProvider;

public final class GpsProviderWrapper implements LocationProvider {
    private LocationProvider gpsProvider;

    public GpsProviderWrapper(LocationProvider gpsProvider) {
        this.gpsProvider = gpsProvider;
    }

    @Override
    public final void startLocating() {
        if (gpsProvider != null) {
            gpsProvider.startLocating();
        }
    }

    @Override
    public final void stopLocating() {
        if (gpsProvider != null) {
            gpsProvider.stopLocating();
        }
    }

    @Override
    public final void setListener(@Nullable NaviLocationListener listener) {
        if (gpsProvider != null) {
            gpsProvider.setListener(listener);
        }
    }

    @Override
    public final NaviLocation getLastNaviLocation() {
        if (gpsProvider != null) {
            return gpsProvider.getLastNaviLocation();
        }
        return null;
    }

    @Override
    public final void removeUpdates() {
        if (gpsProvider != null) {
            // The listener is cleared before stopping, so no callback reaches it during or after
            // the stop.
            gpsProvider.setListener(null);
            gpsProvider.stopLocating();
            gpsProvider = null;
        }
    }
}
