package com.meituan.qcs.r.module.bean.order.cancel;

/** One cancel reason the driver may pick (Gson fields). */
public class CancelReason {
    public int id;
    public String text;
}
