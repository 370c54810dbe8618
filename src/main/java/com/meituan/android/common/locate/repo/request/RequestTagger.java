package com.meituan.android.common.locate.repo.request;

import okhttp3.Request;

/** Stamps a positioning request with the time and sequence number of the attempt it belongs to. */
public final class RequestTagger {
    public static volatile String lastRequestTime;
    public static volatile String requestSeq;

    private RequestTagger() {
    }

    public static void tag(Request.Builder builder) {
        if (lastRequestTime != null) {
            builder.header("X-Request-Time", lastRequestTime);
        }
        if (requestSeq != null) {
            builder.header("X-Request-Seq", requestSeq);
        }
    }
}
