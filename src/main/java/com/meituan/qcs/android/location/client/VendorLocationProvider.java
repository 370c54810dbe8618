package com.meituan.qcs.android.location.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Base of the vendor location providers. The vendor SDKs are not part of this build; each provider
 * takes its fixes from the device's own positioning (GPS and network) and marks them with its
 * vendor code, so the rest of the client works on real fixes.
 */
public abstract class VendorLocationProvider extends BaseLocationClient implements LocationListener {
    private final String vendor;
    private final int sourceType;

    @SuppressLint("MissingPermission")
    protected VendorLocationProvider(Context context, String vendor, int sourceType) {
        super(context, vendor);
        this.vendor = vendor;
        this.sourceType = sourceType;
        LocationManager lm = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    if (lm.getAllProviders().contains(p)) {
                        lm.requestLocationUpdates(p, 1000L, 0f, this, Looper.getMainLooper());
                    }
                } catch (SecurityException e) {
                    // no location permission yet: this source stays silent
                }
            }
        }
    }

    /** Also ends the device location updates the constructor requested. */
    @Override
    public void stop() {
        super.stop();
        LocationManager lm = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(this);
        }
    }

    public final int getSourceType() {
        return sourceType;
    }

    /** Identifies this provider's fixes in reports. */
    public final String getTrackId() {
        return vendor + "-" + clientKey;
    }

    @Override
    public final void onLocationChanged(Location location) {
        QcsLocation q = new QcsLocation(location.getProvider());
        q.set(location);
        q.setVendor(vendor);
        q.setCallbackTime(System.currentTimeMillis());
        setLastLocation(q);
        reportLocation(q);
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }
}
