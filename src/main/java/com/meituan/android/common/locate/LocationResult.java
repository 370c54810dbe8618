package com.meituan.android.common.locate;

import android.location.Location;

/** A location fix and how it came: from a cache or not, and when the request started and ended (elapsed ms). */
public class LocationResult {
    public final Location location;
    public final boolean fromCache;
    public final long startElapsed;
    public final long endElapsed;

    public LocationResult(Location location, boolean fromCache, long startElapsed, long endElapsed) {
        this.location = location;
        this.fromCache = fromCache;
        this.startElapsed = startElapsed;
        this.endElapsed = endElapsed;
    }

    /** Gets each result; returns whether it wants further ones. */
    public interface LocationListener2 {
        boolean onLocationGot(LocationResult result);
    }
}
