package com.meituan.android.common.locate.controller;

/**
 * Distance thresholds (metres) of the location filters: distanceThreshold for GPS and custom
 * points, farDistanceThreshold for far points.
 */
public class ThresholdConfig {
    public static volatile double distanceThreshold = 100;
    public static volatile double farDistanceThreshold = 1000;
    private static final ThresholdConfig INSTANCE = new ThresholdConfig();

    private final java.util.LinkedList<com.meituan.android.common.locate.model.LocationPoint> trackPoints = new java.util.LinkedList<>();

    public static ThresholdConfig getInstance() {
        return INSTANCE;
    }

    /** Keeps the last 10 fixes, each one separated from the one before it. */
    public synchronized void addTrackPoint(com.meituan.android.common.locate.model.LocationPoint point) {
        if (point == null || (!trackPoints.isEmpty() && !point.isSeparatedFrom(trackPoints.getLast()))) {
            return;
        }
        trackPoints.addLast(point);
        if (trackPoints.size() > 10) {
            trackPoints.removeFirst();
        }
    }

    /** Puts the kept fixes as "track_points" (nothing when there are none). */
    public synchronized void putTrackPoints(org.json.JSONObject data) throws org.json.JSONException {
        if (trackPoints.isEmpty()) {
            return;
        }
        org.json.JSONArray array = new org.json.JSONArray();
        for (com.meituan.android.common.locate.model.LocationPoint p : trackPoints) {
            array.put(new org.json.JSONObject().put("lat", p.latitude).put("lng", p.longitude)
                    .put("acc", p.accuracy).put("time", p.time).put("provider", p.provider));
        }
        data.put("track_points", array);
    }

    /** Puts the accuracy of the newest fix the sensor side saw, when there is one. */
    public void addSensorInfo(org.json.JSONObject data) throws org.json.JSONException {
        float accuracy = com.meituan.android.common.locate.provider.SensorProvider.getInstance().getAccuracy();
        if (accuracy > 0) {
            data.put("sensor_acc", accuracy);
        }
    }
}
