package com.meituan.android.httpdns;

/** Told of each DNS resolution a client made. */
public interface IDnsListener {
    void onResult(DnsResult result);
}
