/*
 * A mutable bean whose getters and setters store values without checks. Flag, arrow and property
 * stay strings exactly as set and are never parsed here.
 */
package com.tencent.map.ama.data.route;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Lanes at the next junction: flags, arrows, properties, where, and from which shape point.
 */
public class LaneInfo {
    private String flag;
    private String arrow;
    private String property;
    /**
     * Null until set; the getter returns the stored reference itself.
     */
    private LatLng position;
    /**
     * It defaults to 0, which cannot be told apart from a real start at the first shape point.
     */
    private int startIndex;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getArrow() {
        return arrow;
    }

    public void setArrow(String arrow) {
        this.arrow = arrow;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
