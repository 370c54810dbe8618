package com.meituan.qcs.android.navi.base.entry;

/** A point a route passes through. */
public class ViaPoint extends PoiLatLng {
    public ViaPoint(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
