package com.tencent.map.navi.ride;

/**
 * Options of a riding route search: type 0 = bicycle, 1 = e-bike.
 */
public class RideRouteSearchOptions {
    private int type;

    public RideRouteSearchOptions(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
