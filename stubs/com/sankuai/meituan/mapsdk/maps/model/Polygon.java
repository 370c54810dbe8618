// Stand-in for the in-house map SDK's polygon (the SDK is a host).
package com.sankuai.meituan.mapsdk.maps.model;

import java.util.Collection;
import java.util.List;

public final class Polygon extends Overlay {
    private final PolygonOptions options;

    public Polygon(Collection<Object> owner, PolygonOptions options) {
        super(owner);
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }
}
