package com.meituan.android.common.locate;

import android.location.Location;

/** A Location with the way it was obtained (locateType: cache, network, GPS, ...). */
public class MtLocation extends Location {
    public final int locateType;

    public MtLocation(Location location, int locateType) {
        super(location);
        this.locateType = locateType;
    }
}
