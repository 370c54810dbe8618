package com.tencent.map.navi.data;

/**
 * A start or end point of a route search: position and, when it is a known place, its POI id.
 */
public class NaviPoi {
    private double latitude;
    private double longitude;
    private String poiId;

    public NaviPoi(double latitude, double longitude) {
        this(latitude, longitude, null);
    }

    public NaviPoi(double latitude, double longitude, String poiId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.poiId = poiId;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getPoiId() { return poiId; }
}
