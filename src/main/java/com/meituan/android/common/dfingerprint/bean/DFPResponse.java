package com.meituan.android.common.dfingerprint.bean;

import com.google.gson.annotations.SerializedName;

/** Reply of the /v5/sign call: code 0 with the id and its lifetime in hours, or an error code and message. */
public class DFPResponse {
    public int code = -128;
    public String message;
    public Data data;

    public static class Data {
        @SerializedName("dfp")
        public String dataDfp;
        @SerializedName("interval")
        public long dataInterval;
    }
}
