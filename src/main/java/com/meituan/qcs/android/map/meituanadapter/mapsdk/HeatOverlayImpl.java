/*
 * Holds the SDK heat overlay together with the map and the options it was built from; remove
 * passes straight to the SDK overlay. HeatOverlayOverlay is not a FittableElement, so this wrapper
 * has no getOriginalObj.
 */
package com.meituan.qcs.android.map.meituanadapter.mapsdk;

import com.meituan.qcs.android.map.interfaces.HeatOverlayOverlay;
import com.meituan.qcs.android.map.model.HeatOverlayOptions2;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlay;

/** A QcsMap heat map over the in-house map SDK's heat overlay. */
final class HeatOverlayImpl implements HeatOverlayOverlay {
    private final MeituanMapImpl map;
    private final HeatOverlay overlay;
    private final HeatOverlayOptions2 options;

    HeatOverlayImpl(MeituanMapImpl map, HeatOverlay overlay, HeatOverlayOptions2 options) {
        this.map = map;
        this.overlay = overlay;
        this.options = options;
    }

    @Override
    public void remove() {
        overlay.remove();
    }
}
