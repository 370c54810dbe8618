package com.meituan.qcs.r.module.worksetting.model;

/** One work-setting switch change as sent to the backend (Gson fields). */
public class ReservationOrderRequest {
    public String settingKey;
    public boolean enabled;
}
