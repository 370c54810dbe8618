package com.tencent.map.navi.data;

/**
 * Inside an average-speed check section: average speed (km/h) and distance left (m).
 */
public class TNKSpeedMonitorStatus {
    private int aveSpeed;
    private int remainDistace;

    public int getAveSpeed() {
        return aveSpeed;
    }

    public void setAveSpeed(int aveSpeed) {
        this.aveSpeed = aveSpeed;
    }

    public int getRemainDistace() {
        return remainDistace;
    }

    public void setRemainDistace(int remainDistace) {
        this.remainDistace = remainDistace;
    }
}
