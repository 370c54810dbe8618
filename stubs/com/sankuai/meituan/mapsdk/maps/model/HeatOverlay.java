// Stand-in for the in-house map SDK's heat map (the SDK is a host).
package com.sankuai.meituan.mapsdk.maps.model;

import java.util.Collection;

public final class HeatOverlay extends Overlay {
    private final HeatOverlayOptions options;

    public HeatOverlay(Collection<Object> owner, HeatOverlayOptions options) {
        super(owner);
        this.options = options;
    }

    public HeatOverlayOptions getOptions() {
        return options;
    }
}
