package com.meituan.android.common.locate.controller;

/**
 * Distance thresholds (metres) of the location filters: distanceThreshold for GPS and custom
 * points, farDistanceThreshold for far points.
 */
public class ThresholdConfig {
    public static volatile double distanceThreshold = 100;
    public static volatile double farDistanceThreshold = 1000;
    private static final ThresholdConfig INSTANCE = new ThresholdConfig();

    public static ThresholdConfig getInstance() {
        return INSTANCE;
    }
}
