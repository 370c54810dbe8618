/*
 * A plain holder for one via point ahead: mid, pointIndex, remaining distance and remaining time
 * go through getters and setters, and the two coordinate pairs are public fields.
 */
package com.tencent.map.navi.data;

/**
 * Distance (m) and time (min) to a via point still ahead, with its id and positions.
 */
public class TNKNaviToWayPointInfo {
    private String mid;
    private int pointIndex;
    private int remainDistance;
    private int remainTime;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public void setPointIndex(int pointIndex) {
        this.pointIndex = pointIndex;
    }

    public int getRemainDistance() {
        return remainDistance;
    }

    public void setRemainDistance(int remainDistance) {
        this.remainDistance = remainDistance;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    /**
     * These are public fields with no getters or setters; lat/lng and originalLat/originalLng are
     * separate pairs, all 0 until assigned.
     */
    public double lat;
    public double lng;
    public double originalLat;
    public double originalLng;
}
