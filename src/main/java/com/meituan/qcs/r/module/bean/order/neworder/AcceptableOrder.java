package com.meituan.qcs.r.module.bean.order.neworder;

/** A new order offered to the driver (Gson fields). */
public class AcceptableOrder {
    public String orderId;
    public int orderType;
    public String source;
    public String remark;
    public int countdown;
    public int distance;
    public double startLat;
    public double startLng;
    public String startName;
    public double endLat;
    public double endLng;
    public String endName;
    public boolean noDestinationService;
}
