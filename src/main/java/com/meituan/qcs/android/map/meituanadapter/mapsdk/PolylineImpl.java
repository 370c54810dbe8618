/*
 * Wraps a map SDK polyline as a QcsMap PolylineOverlay; the constructor keeps only the map and the
 * SDK line, not the options it receives.
 */
package com.meituan.qcs.android.map.meituanadapter.mapsdk;

import com.meituan.qcs.android.map.interfaces.PolylineOverlay;
import com.meituan.qcs.android.map.model.PolylineOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;

/** A QcsMap polyline over the in-house map SDK's polyline. */
final class PolylineImpl implements PolylineOverlay {
    private final MeituanMapImpl map;
    private final Polyline polyline;

    PolylineImpl(MeituanMapImpl map, Polyline polyline, PolylineOptions options) {
        this.map = map;
        this.polyline = polyline;
    }

    @Override
    public void remove() {
        polyline.remove();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getOriginalObj() {
        // The cast is unchecked, so T must match the SDK Polyline type or a supertype of it.
        return (T) polyline;
    }
}
