package com.meituan.qcs.xchannel.publish;

import okhttp3.Request;

/** Rewrites each request of the long-link channel before it is sent. */
public interface RequestInterceptor {
    Request intercept(Request request);
}
