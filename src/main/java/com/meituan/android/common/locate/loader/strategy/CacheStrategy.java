package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationResult;
import com.meituan.android.common.locate.loader.LocateAdopter;

/**
 * One-shot locating that takes a recent fix: a result counts when its fix is at most maxAge ms old
 * at the time start() was called, or newer.
 */
public class CacheStrategy extends LocateAdopter {
    private final long maxAge;
    private volatile long startWall;

    public CacheStrategy(String businessId, long maxAge) {
        super(businessId);
        this.maxAge = maxAge;
    }

    public void start() {
        startWall = System.currentTimeMillis();
    }

    @Override
    public boolean shouldDeliver(LocationResult result) {
        return super.shouldDeliver(result) && result.location.getTime() >= startWall - maxAge;
    }
}
