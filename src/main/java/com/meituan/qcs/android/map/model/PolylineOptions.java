/*
 * Collects a polyline's points and styling through chained setters, with defaults of width 10,
 * alpha 1 (opaque) and an opaque colour; per-segment colours are held as two parallel arrays.
 */
package com.meituan.qcs.android.map.model;

import java.util.ArrayList;
import java.util.List;

/**
 * How a polyline is drawn: points, width, alpha, line style, gradient, spacing of its texture,
 * and optionally per-segment colours (colorValues: colours, then the point index each starts at).
 */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private float alpha = 1f;
    /**
     * The top byte 0xff is the alpha, so the default colour is fully opaque.
     */
    private int color = 0xff3385ff;
    /**
     * lineStyle and spacing default to 0 and gradient to false; their meaning is left to whoever
     * reads these options.
     */
    private int lineStyle;
    private boolean gradient;
    private int spacing;
    private int[] colors;
    private int[] colorIndexes;

    /**
     * Appends the point as given, including null, unlike addAll, which skips a null list.
     */
    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions addAll(List<LatLng> more) {
        // A null list is ignored, so callers can pass an optional list without checking it; each
        // point in a non-null list is appended in order.
        if (more != null) {
            points.addAll(more);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions lineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
        return this;
    }

    public PolylineOptions gradient(boolean gradient) {
        this.gradient = gradient;
        return this;
    }

    public PolylineOptions spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    /**
     * Both arrays are stored by reference, not copied, so later edits to them show through; they
     * pair by position, e.g. colors {c0, c1} with indexes {0, 5} gives c0 from point 0 and c1 from
     * point 5.
     */
    public PolylineOptions colorValues(int[] colors, int[] indexes) {
        this.colors = colors;
        this.colorIndexes = indexes;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getColor() {
        return color;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public boolean isGradient() {
        return gradient;
    }

    public int getSpacing() {
        return spacing;
    }

    /**
     * Null until colorValues() is called, so readers must check before using the per-segment
     * colours.
     */
    public int[] getColors() {
        return colors;
    }

    public int[] getColorIndexes() {
        return colorIndexes;
    }
}
