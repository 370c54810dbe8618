/*
 * Wraps the system location manager for one business key, and still answers provider checks when
 * no context was given.
 */
package com.meituan.android.common.locate.api;

import android.content.Context;
import android.location.LocationManager;

/** LocationManager calls made on behalf of one business (bizKey). */
public class LocationManagerProxy extends BaseManager {
    private final LocationManager locationManager;

    public LocationManagerProxy(Context context, String bizKey) {
        super(context, bizKey);
        this.locationManager = this.context == null ? null
                : (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isProviderEnabled(String provider) {
        // With no context, and so no location manager, every provider reports disabled.
        return locationManager != null && locationManager.isProviderEnabled(provider);
    }
}
