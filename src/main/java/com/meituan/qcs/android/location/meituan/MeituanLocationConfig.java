package com.meituan.qcs.android.location.meituan;

/** Settings of the in-house positioning: the business key it is requested under. */
public class MeituanLocationConfig {
    public final String bizKey;

    public MeituanLocationConfig(String bizKey) {
        this.bizKey = bizKey;
    }
}
