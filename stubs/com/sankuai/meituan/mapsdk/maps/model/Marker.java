// Stand-in for the in-house map SDK's marker (the SDK is a host).
package com.sankuai.meituan.mapsdk.maps.model;

import java.util.Collection;

public final class Marker extends Overlay {
    private LatLng position;
    private final MarkerOptions options;

    public Marker(Collection<Object> owner, MarkerOptions options) {
        super(owner);
        this.options = options;
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }
}
