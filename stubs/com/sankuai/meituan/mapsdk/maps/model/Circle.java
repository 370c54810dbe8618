// Stand-in for the in-house map SDK's circle (the SDK is a host).
package com.sankuai.meituan.mapsdk.maps.model;

import java.util.Collection;

public final class Circle extends Overlay {
    private final CircleOptions options;

    public Circle(Collection<Object> owner, CircleOptions options) {
        super(owner);
        this.options = options;
    }

    public LatLng getCenter() {
        return options.getCenter();
    }

    public double getRadius() {
        return options.getRadius();
    }
}
