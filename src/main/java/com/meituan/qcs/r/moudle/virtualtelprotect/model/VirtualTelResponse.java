package com.meituan.qcs.r.moudle.virtualtelprotect.model;

import com.google.gson.annotations.SerializedName;

/** The virtual number assigned to an order's call. */
public class VirtualTelResponse {
    @SerializedName("virtualTelNumber")
    public String virtualTelNumber;
}
