package com.meituan.android.httpdns;

import java.util.Map;

/** One DNS resolution: the host, its error (null on success) and extra facts. */
public class DnsResult {
    private final String host;
    public final String error;
    public final Map<String, String> extras;

    public DnsResult(String host, String error, Map<String, String> extras) {
        this.host = host;
        this.error = error;
        this.extras = extras;
    }

    public String getHost() {
        return host;
    }
}
