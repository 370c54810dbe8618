package com.meituan.qcs.android.navi.base.entry;

import com.meituan.qcs.android.map.model.LatLng;

import java.util.List;

/** A planned route: its label, ends, points, time (s), distance (m), restrictions and traffic. */
public class NaviRouteInfo {
    public String name;
    public LatLng start;
    public LatLng end;
    public List<LatLng> allPoints;
    public List<LatLng> wayPoints;
    public int time;
    public int distance;
    public int[] restrictions;
    public List<TrafficStatus> rcLims;
    /** Whether the route takes a ferry. */
    public boolean hasFerry;

    @Override
    public String toString() {
        return "NaviRouteInfo{name=" + name + ", time=" + time + ", distance=" + distance
                + ", points=" + (allPoints == null ? 0 : allPoints.size()) + '}';
    }
}
