package com.meituan.qcs.r.moudle.virtualtelprotect.model;

import com.google.gson.annotations.SerializedName;

/** The virtual number to call after the driver changed the number calls come from. */
public class VirtualTelNoResult {
    @SerializedName("telNo")
    public String telNo;
}
