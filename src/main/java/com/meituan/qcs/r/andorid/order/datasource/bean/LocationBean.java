package com.meituan.qcs.r.andorid.order.datasource.bean;

/**
 * Where the driver is, as order requests carry it.
 */
public class LocationBean {
    public double lat;
    public double lng;
    public float accuracy;
    public long time;
}
