package com.meituan.qcs.r.module.searchpoi.model;

import java.io.Serializable;

/**
 * A place from the POI list; handed back to the caller under extra_key_poi.
 */
public class PoiLocation implements Serializable {
    public String poiId;
    public String name;
    public String address;
    public double latitude;
    public double longitude;
    public String cityId;
}
