package com.meituan.qcs.r.module.ugcreport.bean;

import java.util.List;

/** The report screen's data: a title and the report choices (Gson fields). */
public class ReportDetail {
    public String title;
    public List<ReportItem> items;
    /** Path of the report records page, appended to the web base URL. */
    public String recordUrl;

    public static class ReportItem {
        public int type;
        public String name;
    }
}
