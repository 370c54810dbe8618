/*
 * Holds a marker's position, icon, anchor and z-index, set through chained setters; the anchor is
 * a fraction of the icon's width (u) and height (v).
 */
package com.meituan.qcs.android.map.model;

/** How a marker is drawn: position, icon, anchor (fractions of the icon) and z-index. */
public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    /**
     * With the default (0.5, 1.0), the centre of the icon's bottom edge sits on the position, e.g.
     * a 40x60 icon is drawn 20px left and 60px up from the point.
     */
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    /**
     * Defaults to 0; position and icon default to null until they are set.
     */
    private float zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }
}
