package com.tencent.map.ama.data.route;

/**
 * A via point attached to a route: its position, the shape point index it lies at and its
 * distance from the route start (m).
 */
public class RouteAttachedPoint {
    private double latitude;
    private double longitude;
    private int pointIndex;
    private int distance;

    public RouteAttachedPoint(double latitude, double longitude, int pointIndex, int distance) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.pointIndex = pointIndex;
        this.distance = distance;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public int getPointIndex() { return pointIndex; }
    public int getDistance() { return distance; }
}
