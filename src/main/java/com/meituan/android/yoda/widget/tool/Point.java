package com.meituan.android.yoda.widget.tool;

/**
 * One sample of a finger trail: position, milliseconds since the page opened, and pressure.
 */
public class Point {
    private final float x;
    private final float y;
    private final float t;
    private final float p;

    public Point(float x, float y, float t, float p) {
        this.x = x;
        this.y = y;
        this.t = t;
        this.p = p;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getT() {
        return t;
    }

    public float getP() {
        return p;
    }
}
