package com.meituan.qcs.r.module.ugcreport.bean;

/** One road report as sent (Gson fields). */
public class ReportRequest {
    public int orderType;
    public String orderId;
    public String source;
    public int reportType;
}
