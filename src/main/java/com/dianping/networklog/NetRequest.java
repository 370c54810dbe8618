package com.dianping.networklog;

/** One request of the network log: its raw text and the encoded form that is sent. */
public class NetRequest {
    public final String url;
    public final String rawValue;
    public String encodedValue;

    public NetRequest(String url, String rawValue) {
        this.url = url;
        this.rawValue = rawValue;
    }
}
