package com.meituan.qcs.r.andorid.order.datasource.bean;

import java.io.Serializable;

/** A changed trip destination: the POI, its position and the navigation scene it is meant for. */
public class DestinationLocation implements Serializable {
    public String poiId;
    public double latitude;
    public double longitude;
    public String name;
    public String address;
    public String cityId;
    public String naviScene;

    public DestinationLocation(String poiId, double latitude, double longitude, String name,
                               String address, String cityId, String naviScene) {
        this.poiId = poiId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.address = address;
        this.cityId = cityId;
        this.naviScene = naviScene;
    }
}
