/*
 * Holds a position as whole millionths of a degree and turns it into a LatLng.
 */
package com.tencent.map.navi.beacon;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * A position in millionths of a degree.
 */
public class GeoPoint {
    public int latitudeE6;
    public int longitudeE6;

    public GeoPoint() {
    }

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public LatLng toLatLng() {
        // Floating-point division: 39908823 becomes 39.908823.
        return new LatLng(latitudeE6 / 1e6, longitudeE6 / 1e6);
    }
}
