/*
 * Converts between screen pixels and QcsMap coordinates through a map SDK projection, with
 * MapConverter translating each LatLng between the model and SDK types.
 */
package com.meituan.qcs.android.map.meituanadapter.mapsdk;

import android.graphics.Point;

import com.meituan.qcs.android.map.interfaces.ProjectionOverlay;
import com.meituan.qcs.android.map.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Projection;

/** QcsMap screen projection over the in-house map SDK's projection. */
final class ProjectionImpl implements ProjectionOverlay {
    private final Projection projection;

    ProjectionImpl(Projection projection) {
        this.projection = projection;
    }

    @Override
    public Point toScreenLocation(LatLng latLng) {
        // A null point returns null without calling the SDK; otherwise the point is converted to
        // the SDK type before projecting.
        return latLng == null ? null : projection.toScreenLocation(MapConverter.toLatLng(latLng));
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        // A null pixel returns null; otherwise the SDK result is converted back to the model
        // LatLng.
        return point == null ? null : MapConverter.fromLatLng(projection.fromScreenLocation(point));
    }
}
