package com.meituan.qcs.android.map.interfaces;

import android.graphics.Point;

import com.meituan.qcs.android.map.model.LatLng;

/** Converts between map coordinates and screen pixels for the current camera. */
public interface ProjectionOverlay {
    Point toScreenLocation(LatLng latLng);

    LatLng fromScreenLocation(Point point);
}
