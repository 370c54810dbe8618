package com.meituan.qcs.android.map.model;

import java.util.ArrayList;
import java.util.List;

/** A heat map: the points it weighs and the radius (pixels) each spreads over. */
public final class HeatOverlayOptions2 {
    private final List<LatLng> points = new ArrayList<>();
    private int radius = 12;

    public HeatOverlayOptions2 points(List<LatLng> more) {
        points.addAll(more);
        return this;
    }

    public HeatOverlayOptions2 radius(int radius) {
        this.radius = radius;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getRadius() {
        return radius;
    }
}
