package com.meituan.android.common.dfingerprint.bean;

/** JSON body of the fingerprint calls: the collected data, the guard version and the kind of report. */
public class ReqeustBody {
    public final String data;
    public final String version;
    public final String type;

    public ReqeustBody(String data, String version, String type) {
        this.data = data;
        this.version = version;
        this.type = type;
    }
}
