package com.meituan.qcs.android.location.interceptor.city;

/** The city a location lies in. */
public interface CityLocation {
    String getCityId();

    String getCityName();

    String getCityKey();
}
