package com.meituan.android.common.locate;

import android.location.Location;
import android.location.LocationManager;

import com.meituan.android.common.locate.locator.LocatorHolder;
import com.meituan.android.common.locate.util.LocationUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The hub between the locators and the loaders: every fix the positioning side produces comes in
 * through onLocation and goes out to the enabled listeners. GPS fixes are thinned out by the gap
 * set with setGpsGap (a new one passes when the time gap or the distance gap is exceeded). A
 * listener that answers false is done and removed.
 */
public class LocationReporter {
    private final Map<LocationResult.LocationListener2, Boolean> listeners = new ConcurrentHashMap<>();
    private volatile long gpsTimeGap;
    private volatile float gpsDistanceGap;
    private Location lastGps;

    public void addListener(LocationResult.LocationListener2 listener, boolean deliverLast, boolean enabled) {
        listeners.put(listener, enabled);
        LocationResult last = LocatorHolder.getLastResult();
        if (deliverLast && enabled && last != null && !listener.onLocationGot(last)) {
            listeners.remove(listener);
        }
    }

    public void removeListener(LocationResult.LocationListener2 listener) {
        listeners.remove(listener);
    }

    public void setGpsGap(long timeGap, float distanceGap) {
        this.gpsTimeGap = timeGap;
        this.gpsDistanceGap = distanceGap;
    }

    public int listenerCount() {
        return listeners.size();
    }

    public void onLocation(LocationResult result) {
        Location l = result.location;
        if (l != null && LocationManager.GPS_PROVIDER.equals(l.getProvider())) {
            synchronized (this) {
                if (lastGps != null && l.getTime() - lastGps.getTime() < gpsTimeGap
                        && LocationUtils.meterDistanceBetweenPoints(l.getLatitude(), l.getLongitude(),
                        lastGps.getLatitude(), lastGps.getLongitude()) < gpsDistanceGap) {
                    return;
                }
                lastGps = l;
            }
        }
        LocatorHolder.onResult(result);
        for (Map.Entry<LocationResult.LocationListener2, Boolean> e : listeners.entrySet()) {
            if (e.getValue() && !e.getKey().onLocationGot(result)) {
                listeners.remove(e.getKey());
            }
        }
    }
}
