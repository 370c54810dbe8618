package com.meituan.qcs.r.module.bean.order.cancel;

/** Who is liable for a cancel, with the text to show (Gson fields). */
public class OrderCancelLiability {
    public int code;
    /** 2 the driver is liable, 9 nothing to show. */
    public int liabCode;
    public String title;
    public String subtitle;
    public String remarks;
}
