package com.meituan.qcs.r.module.worksetting.model;

/** The order types the driver listens to (Gson fields). */
public class OrderTypeSetting {
    public String orderTypeDesc;
}
