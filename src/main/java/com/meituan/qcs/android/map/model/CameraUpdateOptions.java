package com.meituan.qcs.android.map.model;

import com.meituan.qcs.android.map.interfaces.MapCameraUpdate;

/**
 * A camera change as data: a new target and/or zoom, or bounds to fit with paddings. A NaN zoom
 * keeps the current zoom; a null target keeps the current target.
 */
public final class CameraUpdateOptions implements MapCameraUpdate {
    public LatLng target;
    public float zoom = Float.NaN;
    public RestrictBounds bounds;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
}
