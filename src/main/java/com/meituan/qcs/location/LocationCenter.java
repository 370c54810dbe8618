package com.meituan.qcs.location;

import com.meituan.qcs.android.location.interceptor.city.CityInfo;

/** The location facade's read side for app-wide code: the city the driver is in. */
public final class LocationCenter {
    private static final LocationCenter INSTANCE = new LocationCenter();

    public static LocationCenter getInstance() {
        return INSTANCE;
    }

    public CityInfo getCity() {
        return LocationManager2.getInstance().getCity();
    }

    public com.meituan.qcs.android.location.client.QcsLocation getLastLocation() {
        return LocationManager2.getInstance().getLastLocation();
    }
}
