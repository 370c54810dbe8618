// Stand-in for the in-house map SDK's map elements (the SDK is a host): each sits in its map's element list
// until removed; nothing is drawn.
package com.sankuai.meituan.mapsdk.maps.model;

import java.util.Collection;

public abstract class Overlay {
    private final Collection<Object> owner;

    protected Overlay(Collection<Object> owner) {
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }

    public boolean isRemoved() {
        return !owner.contains(this);
    }
}
