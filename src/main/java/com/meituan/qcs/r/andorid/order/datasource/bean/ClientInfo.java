package com.meituan.qcs.r.andorid.order.datasource.bean;

/** The driver's position sent with an order request (0 when unknown). */
public class ClientInfo {
    public double latitude;
    public double longitude;
    public float accuracy;
    public long locationTime;
    public String provider;
}
