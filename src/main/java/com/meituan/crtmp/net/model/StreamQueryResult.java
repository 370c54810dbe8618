package com.meituan.crtmp.net.model;

/** The voice service's answer: code 1 with the publish url, 31 when the stream was closed. */
public final class StreamQueryResult {
    public int code;
    public String url;
}
