package com.meituan.qcsflutternavi.info;

/** Where the car sits on the view, as fractions of its width and height. */
public final class CarAnchorPoint {
    public double x;
    public double y;

    @Override
    public String toString() {
        return "x: " + x + ", y: " + y;
    }
}
