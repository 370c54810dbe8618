/*
 * A mutable guidance snapshot: a producer fills it through setters and the UI reads it through
 * getters, and the class does no computing or checking of its own. The first group of fields
 * covers roads, distances, time, speed and the turn icon. The second covers traffic lights, the
 * speed limit, the exit, turn directions, speed checks, way points and a speed camera.
 */
package com.tencent.map.navi.data;

import android.graphics.Bitmap;

/**
 * Guidance shown to the user: road names, distances (m), time left (min), speed (km/h) and the
 * turn icon.
 */
public class NavigationData {
    /**
     * Numbers default to 0 and references to null, so an unset value cannot be told apart from a
     * real 0.
     */
    private String currentRoadName;
    private String nextRoadName;
    private int distanceToNextRoad;
    private int leftDistance;
    private int leftTime;
    private int currentSpeed;
    /**
     * The Bitmap is kept by reference, not copied.
     */
    private Bitmap turnIcon;

    public String getCurrentRoadName() { return currentRoadName; }
    public void setCurrentRoadName(String v) { currentRoadName = v; }
    public String getNextRoadName() { return nextRoadName; }
    public void setNextRoadName(String v) { nextRoadName = v; }
    public int getDistanceToNextRoad() { return distanceToNextRoad; }
    public void setDistanceToNextRoad(int v) { distanceToNextRoad = v; }
    public int getLeftDistance() { return leftDistance; }
    public void setLeftDistance(int v) { leftDistance = v; }
    public int getLeftTime() { return leftTime; }
    public void setLeftTime(int v) { leftTime = v; }
    public int getCurrentSpeed() { return currentSpeed; }
    public void setCurrentSpeed(int v) { currentSpeed = v; }
    public Bitmap getTurnIcon() { return turnIcon; }
    public void setTurnIcon(Bitmap v) { turnIcon = v; }

    private int remainTrafficLightCount;
    private int limitSpeed;
    private String exitName;
    private int turnDirection;
    private int nextNextTurnDirection;
    /**
     * Stays null until set, so readers must handle null here, for the way-point list and for
     * electronicEye.
     */
    private TNKSpeedMonitorStatus speedMonitorStatus;
    private java.util.ArrayList<TNKNaviToWayPointInfo> toWayPointInfos;
    private ElectronicEye electronicEye;

    public int getRemainTrafficLightCount() { return remainTrafficLightCount; }
    public void setRemainTrafficLightCount(int v) { remainTrafficLightCount = v; }
    public int getLimitSpeed() { return limitSpeed; }
    public void setLimitSpeed(int v) { limitSpeed = v; }
    public String getExitName() { return exitName; }
    public void setExitName(String v) { exitName = v; }
    public int getTurnDirection() { return turnDirection; }
    public void setTurnDirection(int v) { turnDirection = v; }
    public int getNextNextTurnDirection() { return nextNextTurnDirection; }
    public void setNextNextTurnDirection(int v) { nextNextTurnDirection = v; }
    public TNKSpeedMonitorStatus getSpeedMonitorStatus() { return speedMonitorStatus; }
    public void setSpeedMonitorStatus(TNKSpeedMonitorStatus v) { speedMonitorStatus = v; }
    public java.util.ArrayList<TNKNaviToWayPointInfo> getToWayPointInfos() { return toWayPointInfos; }
    /**
     * The list is stored by reference, so later changes the caller makes to it show up here.
     */
    public void setToWayPointInfos(java.util.ArrayList<TNKNaviToWayPointInfo> v) { toWayPointInfos = v; }
    public ElectronicEye getElectronicEye() { return electronicEye; }
    public void setElectronicEye(ElectronicEye v) { electronicEye = v; }
}
