package com.meituan.qcs.r.module.searchpoi.model;

/**
 * A city that can be picked in the city picker.
 */
public class CityInfo {
    public int cityId;
    public String cityName;
}
