/*
 * Wraps a map SDK polygon as a QcsMap PolygonOverlay, keeping the map beside it; remove() and
 * getOriginalObj() both go straight to the SDK object.
 */
package com.meituan.qcs.android.map.meituanadapter.mapsdk;

import com.meituan.qcs.android.map.interfaces.PolygonOverlay;

import com.sankuai.meituan.mapsdk.maps.model.Polygon;

/** A QcsMap polygon over the in-house map SDK's polygon. */
final class PolygonImpl implements PolygonOverlay {
    private final MeituanMapImpl map;
    private final Polygon polygon;

    PolygonImpl(MeituanMapImpl map, Polygon polygon) {
        this.map = map;
        this.polygon = polygon;
    }

    @Override
    public void remove() {
        polygon.remove();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getOriginalObj() {
        // The cast is unchecked: asking for anything but the SDK Polygon type or a supertype fails
        // at the caller.
        return (T) polygon;
    }
}
