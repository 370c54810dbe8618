package com.meituan.qcs.android.navi.base.entry;

import android.location.Location;

/** A position fed to the navigation engine, with the source it came from. */
public class NaviLocation extends Location {
    /** Where the fix came from (1 = the system GPS). */
    public int sourceType;
    public int gpsRssi;
    public boolean mock;

    public NaviLocation(String provider) {
        super(provider);
    }

    public NaviLocation(int sourceType, Location location) {
        super(location);
        this.sourceType = sourceType;
    }

    /** Both coordinates are in range and not both zero. */
    public boolean isValid() {
        double latitude = getLatitude();
        double longitude = getLongitude();
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180
                && !(latitude == 0 && longitude == 0);
    }
}
