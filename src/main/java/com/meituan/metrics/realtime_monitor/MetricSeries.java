package com.meituan.metrics.realtime_monitor;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.LinkedList;

/** The last values of one measure drawn by the monitor, with their sum, average, latest, min and max. */
public final class MetricSeries {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String unit;
    /** The value at the top of the graph; 0 or less means "scale to the observed max". */
    public final double fixedMax;
    public final String label;
    public final LinkedList<Double> values = new LinkedList<>();
    public double sum;
    public double average;
    public double latest;
    public double min = Double.MAX_VALUE;
    public double max = -Double.MAX_VALUE;

    public MetricSeries(String unit, double fixedMax, String label) {
        this.unit = unit;
        this.fixedMax = fixedMax;
        this.label = label;
    }
}
