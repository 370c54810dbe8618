/*
 * One route's time, distance and count; diffSnapshots subtracts two of these field by field to
 * build a RouteDiff.
 */
package com.tencent.map.navi.route.diff;

/**
 * 路线综述信息：耗时，距离，数量
 */
public class RouteSummary {

    public String routeID;
    public float time;
    public float distance;
    public int count;

    public RouteSummary() {
    }

    public RouteSummary(float time,  float distance,
                        int count, String routeID) {
        this.time = time;
        this.distance = distance;
        this.count = count;
        this.routeID = routeID;
    }
}
