package com.meituan.android.common.locate;

import android.location.Location;

/** A Location (a copy of the given one) with the way it was obtained (locateType: cache, network, GPS, ...). */
public class MtLocation extends Location {
    public final int locateType;

    public MtLocation(Location location, int locateType) {
        // A missing fix gives an empty location (no provider, no coordinates).
        super(location != null ? location : new Location((String) null));
        this.locateType = locateType;
    }
}
