package com.meituan.qcs.r.location.city;

/**
 * A city as the server reported it for a location.
 */
public class CityInfo extends com.meituan.qcs.android.location.interceptor.city.CityInfo {
    public final boolean open;

    public CityInfo(CityCheckResponse response) {
        super(response.cityId, response.cityName, response.cityKey);
        this.open = response.open;
    }
}
