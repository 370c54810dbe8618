package com.meituan.qcs.r.module.ugcreport.bean;

/** The answer to a road report (Gson fields). */
public class ReportResult {
    public String reportId;
    public String message;
}
