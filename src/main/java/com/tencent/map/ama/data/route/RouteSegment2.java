package com.tencent.map.ama.data.route;

/**
 * A stretch of a route between two point indexes: its length (m), the total turn angle
 * (degrees) and the turn radius (m) worked out from them.
 */
public class RouteSegment2 {
    private int from;
    private int to;
    private double angle;
    private double length;
    private double radius;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
