// Stand-in for the in-house map SDK's polyline (the SDK is a host).
package com.sankuai.meituan.mapsdk.maps.model;

import java.util.Collection;
import java.util.List;

public final class Polyline extends Overlay {
    private final PolylineOptions options;

    public Polyline(Collection<Object> owner, PolylineOptions options) {
        super(owner);
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public int getColor() {
        return options.getColor();
    }

    public float getWidth() {
        return options.getWidth();
    }
}
