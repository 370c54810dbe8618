package com.meituan.qcs.android.map.model;

/** Where a map camera looks: target, zoom level, tilt and bearing in degrees. */
public final class CameraPosition2 {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition2(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
