/*
 * Puts one marker on the map for an order point, anchored at its bottom centre so the tip sits on
 * the coordinate. zIndex stacks overlapping markers; OrderMapController passes 2 for the origin
 * and 1 for the destination, so the origin sits on top.
 */
package com.meituan.qcs.r.neworder.lbs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.qcs.android.map.interfaces.MarkerOverlay;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.MarkerOptions;
import com.meituan.qcs.r.module.map.painter.api.BasePainter;

/** Marks one point of an order (pickup or destination) on the map. */
final class PointPainter extends BasePainter<LatLng> {
    private final float zIndex;
    private MarkerOverlay marker;

    PointPainter(@NonNull Context context, @NonNull QcsMap map, @NonNull LatLng point, float zIndex) {
        super(context, map, point);
        this.zIndex = zIndex;
    }

    @Override
    public void enableLocation() {
        // Adds a marker only when none is shown, so repeated enables keep a single marker; a null
        // point draws nothing.
        if (marker == null && data != null) {
            marker = map.addMarker(new MarkerOptions().position(data).anchor(0.5f, 1.0f).zIndex(zIndex));
        }
    }

    @Override
    public void disableLocation() {
        if (marker != null) {
            marker.remove();
            // Cleared so a later enableLocation draws the marker again.
            marker = null;
        }
    }
}
