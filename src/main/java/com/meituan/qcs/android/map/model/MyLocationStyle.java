/*
 * Holds how the my-location layer is drawn: the accuracy circle's fill, its stroke colour and
 * width, and the icon, each set through a setter that returns this.
 */
package com.meituan.qcs.android.map.model;

/** How a map draws the my-location layer: icon, accuracy circle fill and its stroke. */
public final class MyLocationStyle {
    /**
     * Both colours default to 0, a fully transparent ARGB int, and the width defaults to 0.
     */
    private int radiusFillColor;
    private int strokeColor;
    private float strokeWidth;
    /**
     * Null until myLocationIcon() is called.
     */
    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }
}
