package com.meituan.qcs.android.location.interceptor.city;

/** A resolved city: its id, name and key (the key hashes the city for reports). */
public class CityInfo implements CityLocation {
    protected String cityId;
    protected String cityName;
    protected String cityKey;

    public CityInfo(String cityId, String cityName, String cityKey) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.cityKey = cityKey;
    }

    @Override
    public String getCityId() {
        return cityId;
    }

    @Override
    public String getCityName() {
        return cityName;
    }

    @Override
    public String getCityKey() {
        return cityKey;
    }
}
