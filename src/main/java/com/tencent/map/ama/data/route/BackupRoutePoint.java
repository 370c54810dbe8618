/*
 * A mutable bean that records where the car would attach to a backup route and what remains on it
 * from there. Its getters and setters store and return values exactly as given, with no checks or
 * conversion, so any rule on ranges or consistency must be kept by whoever fills it.
 */
package com.tencent.map.ama.data.route;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Where the car would stand on another (backup) route.
 */
public class BackupRoutePoint {
    /**
     * Primitive fields default to false or 0, so a new instance reads as not attached, at index 0,
     * with nothing remaining.
     */
    private boolean validAttach;
    /**
     * Null until set.
     */
    private String routeID;
    private int pointIndex;
    /**
     * The getter returns the stored reference itself, not a copy; it is null until set.
     */
    private LatLng attached;
    private int remaingDistance;
    private int remaingTime;
    private float roadDirection;
    private int remainTrafficLightCount;

    public boolean getValidAttach() {
        return validAttach;
    }

    public void setValidAttach(boolean validAttach) {
        this.validAttach = validAttach;
    }

    public String getRouteID() {
        return routeID;
    }

    public void setRouteID(String routeID) {
        this.routeID = routeID;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public void setPointIndex(int pointIndex) {
        this.pointIndex = pointIndex;
    }

    public LatLng getAttached() {
        return attached;
    }

    public void setAttached(LatLng attached) {
        this.attached = attached;
    }

    public int getRemaingDistance() {
        return remaingDistance;
    }

    public void setRemaingDistance(int remaingDistance) {
        this.remaingDistance = remaingDistance;
    }

    public int getRemaingTime() {
        return remaingTime;
    }

    public void setRemaingTime(int remaingTime) {
        this.remaingTime = remaingTime;
    }

    public float getRoadDirection() {
        return roadDirection;
    }

    public void setRoadDirection(float roadDirection) {
        this.roadDirection = roadDirection;
    }

    public int getRemainTrafficLightCount() {
        return remainTrafficLightCount;
    }

    public void setRemainTrafficLightCount(int remainTrafficLightCount) {
        this.remainTrafficLightCount = remainTrafficLightCount;
    }
}
