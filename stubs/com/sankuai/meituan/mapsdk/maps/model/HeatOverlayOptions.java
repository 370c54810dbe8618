// Stand-in for the in-house map SDK's heat map options (the SDK is a host).
package com.sankuai.meituan.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class HeatOverlayOptions {
    private final List<LatLng> data = new ArrayList<>();
    private int radius;

    public HeatOverlayOptions data(List<LatLng> points) {
        data.addAll(points);
        return this;
    }

    public HeatOverlayOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public List<LatLng> getData() {
        return data;
    }

    public int getRadius() {
        return radius;
    }
}
