// Stand-in for the in-house map SDK's clicked point of interest (the SDK is a host).
package com.sankuai.meituan.mapsdk.maps.model;

public final class MapPoi {
    public final String name;
    public final LatLng position;

    public MapPoi(String name, LatLng position) {
        this.name = name;
        this.position = position;
    }
}
