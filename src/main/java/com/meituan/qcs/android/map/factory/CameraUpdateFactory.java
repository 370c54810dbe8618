/*
 * Each factory method fills one new CameraUpdateOptions with a target, a zoom, or bounds with
 * paddings, and returns it as a MapCameraUpdate. Only the fields a method names are set; the rest
 * keep their defaults. The in-house adapter's MapConverter.toCameraUpdate later turns the options
 * into an SDK camera update.
 */
package com.meituan.qcs.android.map.factory;

import com.meituan.qcs.android.map.interfaces.MapCameraUpdate;
import com.meituan.qcs.android.map.model.CameraUpdateOptions;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.RestrictBounds;

/** Builds the camera changes a QcsMap applies. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static MapCameraUpdate newLatLng(LatLng target) {
        CameraUpdateOptions options = new CameraUpdateOptions();
        options.target = target;
        return options;
    }

    public static MapCameraUpdate zoomTo(float zoom) {
        CameraUpdateOptions options = new CameraUpdateOptions();
        options.zoom = zoom;
        return options;
    }

    /** Paddings come in the order left, right, top, bottom. */
    public static MapCameraUpdate newBoundsWithPadding(RestrictBounds bounds, int left, int right, int top, int bottom) {
        CameraUpdateOptions options = new CameraUpdateOptions();
        // When bounds are set, MapConverter uses them ahead of any target or zoom.
        options.bounds = bounds;
        // This padding order differs from QcsMap.setPadding, which takes left, top, right, bottom.
        options.paddingLeft = left;
        options.paddingRight = right;
        options.paddingTop = top;
        options.paddingBottom = bottom;
        return options;
    }
}
