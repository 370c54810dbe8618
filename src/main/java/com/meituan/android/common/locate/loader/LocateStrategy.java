package com.meituan.android.common.locate.loader;

import com.meituan.android.common.locate.LocationResult;

/** How a loader waits for and hands on fixes (all times in ms). */
public interface LocateStrategy {
    /** After this long without a fix, the cached fix (or none) is delivered. */
    long getLocationTimeout();

    /** How long a first non-GPS fix is held back in the hope of a GPS fix; 0 = not at all. */
    long getGpsFixFirstWait();

    /** Period of the repeated delivery of the accurate strategy. */
    long getDeliverInterval();

    long getGpsTimeGap();

    float getGpsDistanceGap();

    String getDescription();

    boolean shouldDeliver(LocationResult result);
}
