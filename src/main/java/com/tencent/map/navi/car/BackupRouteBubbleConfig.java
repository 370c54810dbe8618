package com.tencent.map.navi.car;

/**
 * Text colours of the bubbles on backup routes (distance and time difference), by day and night.
 */
public class BackupRouteBubbleConfig {
    private int distanceColor;
    private int distanceColorForNight;
    private int timeColor;
    private int timeColorForNight;

    public int getDistanceColor() { return distanceColor; }
    public void setDistanceColor(int c) { distanceColor = c; }
    public int getDistanceColorForNight() { return distanceColorForNight; }
    public void setDistanceColorForNight(int c) { distanceColorForNight = c; }
    public int getTimeColor() { return timeColor; }
    public void setTimeColor(int c) { timeColor = c; }
    public int getTimeColorForNight() { return timeColorForNight; }
    public void setTimeColorForNight(int c) { timeColorForNight = c; }
}
