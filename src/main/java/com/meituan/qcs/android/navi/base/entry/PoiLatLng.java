package com.meituan.qcs.android.navi.base.entry;

import com.meituan.qcs.android.map.model.LatLng;

/** A route end: a point, optionally with the POI it stands for. */
public class PoiLatLng extends LatLng {
    public String poiId;
    public String name;

    public PoiLatLng(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public PoiLatLng(double latitude, double longitude, String poiId, String name) {
        super(latitude, longitude);
        this.poiId = poiId;
        this.name = name;
    }

    /** Both coordinates are in range and not both zero. */
    public boolean isValid() {
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180
                && !(latitude == 0 && longitude == 0);
    }

    @Override
    public String toString() {
        return "PoiLatLng{" + latitude + "," + longitude + ", poiId=" + poiId + ", name=" + name + '}';
    }
}
