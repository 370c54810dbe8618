package com.tencent.map.navi.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * A speed camera ahead: distance to it (m), its speed limit (km/h) and position.
 */
public class ElectronicEye {
    public int distance;
    public int limitSpeed;
    public LatLng latlng;

    public int getDistance() {
        return distance;
    }

    public int getLimitSpeed() {
        return limitSpeed;
    }

    public LatLng getPoint() {
        return latlng;
    }
}
