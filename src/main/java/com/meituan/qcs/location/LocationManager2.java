package com.meituan.qcs.location;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.location.client.LocationListener2;
import com.meituan.qcs.android.location.client.LocationOptions;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.android.location.interceptor.city.CityLocation;

/**
 * The app's current position and city. As an interceptor on the location client it keeps the
 * newest usable fix; the city comes from the city lookup. Until a fix arrives the location is
 * {@link QcsLocation#EMPTY} (never null).
 */
public final class LocationManager2 implements LocationListener2 {
    private static final LocationManager2 INSTANCE = new LocationManager2();

    private volatile QcsLocation lastLocation = QcsLocation.EMPTY;
    private volatile CityInfo city;

    public static LocationManager2 getInstance() {
        return INSTANCE;
    }

    @Override
    public QcsLocation process(@NonNull QcsLocation location, @NonNull LocationOptions options) {
        if (location.isUsable()) {
            lastLocation = location;
        }
        return location;
    }

    /** The newest usable fix, or {@link QcsLocation#EMPTY}. */
    @NonNull
    public QcsLocation getLastLocation() {
        return lastLocation;
    }

    @NonNull
    public QcsLocation getLocation() {
        return lastLocation;
    }

    @NonNull
    public QcsLocation getCurrentLocation() {
        return lastLocation;
    }

    public void setCityInfo(CityInfo cityInfo) {
        if (cityInfo != null) {
            city = cityInfo;
        }
    }

    public CityInfo getCity() {
        return city;
    }

    public CityLocation getCityLocation() {
        return city;
    }
}
