/*
 * Wraps a map SDK marker as a QcsMap MarkerOverlay, together with the map, the keeper that tracks
 * it and the options it was drawn from; remove() acts on the SDK marker first and then on the
 * keeper.
 */
package com.meituan.qcs.android.map.meituanadapter.mapsdk;

import com.meituan.qcs.android.map.business.MarkerKeeper;
import com.meituan.qcs.android.map.interfaces.MarkerOverlay;
import com.meituan.qcs.android.map.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.Marker;

/** A QcsMap marker over the in-house map SDK's marker; removing it also drops it from the keeper. */
final class MarkerImpl implements MarkerOverlay {
    private final MeituanMapImpl map;
    private final Marker marker;
    private final MarkerKeeper<Marker> keeper;
    private final MarkerOptions options;

    MarkerImpl(MeituanMapImpl map, Marker marker, MarkerKeeper<Marker> keeper, MarkerOptions options) {
        this.map = map;
        this.marker = marker;
        this.keeper = keeper;
        this.options = options;
    }

    @Override
    public void remove() {
        marker.remove();
        keeper.remove(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getOriginalObj() {
        // The cast is unchecked, so T must be the SDK Marker type or a supertype of it; any other
        // type throws ClassCastException at the caller's assignment.
        return (T) marker;
    }
}
