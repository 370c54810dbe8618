package com.meituan.qcs.android.navi.base.entry;

/**
 * The traffic state of a stretch of a route, between two point indexes: status 0 unknown, 1 smooth,
 * 2 slow, 3 jammed, 4 heavily jammed.
 */
public class TrafficStatus {
    public int status;
    public int fromIndex;
    public int toIndex;
    public int distance;

    @Override
    public String toString() {
        return "TrafficStatus{status=" + status + ", fromIndex=" + fromIndex + ", toIndex=" + toIndex + ", distance=" + distance + '}';
    }
}
