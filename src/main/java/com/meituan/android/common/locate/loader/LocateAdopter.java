/*
 * Base strategy that holds per-business timing fields, which subclasses set in their constructors
 * and the loader reads through LocateStrategy. Defaults are a 30 s timeout, delivery every 5 s, a
 * 1 s GPS time gap, a 0 distance gap and no GPS-first wait.
 */
package com.meituan.android.common.locate.loader;

import com.meituan.android.common.locate.LocationResult;

/** A strategy made for one business (businessId), with its own timings. */
public abstract class LocateAdopter implements LocateStrategy {
    public boolean enabled = true;
    public boolean sensorEnabled;
    private final String businessId;
    protected long locationTimeout = 30_000;
    protected long gpsFixFirstWait;
    protected long deliverInterval = 5_000;
    protected long gpsTimeGap = 1_000;
    protected float gpsDistanceGap;

    protected LocateAdopter(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessId() {
        return businessId;
    }

    @Override
    public long getLocationTimeout() {
        return locationTimeout;
    }

    @Override
    public long getGpsFixFirstWait() {
        return gpsFixFirstWait;
    }

    @Override
    public long getDeliverInterval() {
        return deliverInterval;
    }

    @Override
    public long getGpsTimeGap() {
        return gpsTimeGap;
    }

    @Override
    public float getGpsDistanceGap() {
        return gpsDistanceGap;
    }

    @Override
    public String getDescription() {
        // Names the concrete subclass and the business, e.g. CacheStrategy(x), and is the key that
        // deliveries are counted under per strategy.
        return getClass().getSimpleName() + "(" + businessId + ")";
    }

    /** Any result with a location goes on. */
    @Override
    public boolean shouldDeliver(LocationResult result) {
        // Subclasses such as CacheStrategy call this first, which guards against a null result
        // before their own checks.
        return result != null && result.location != null;
    }
}
