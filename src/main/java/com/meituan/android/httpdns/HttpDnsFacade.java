package com.meituan.android.httpdns;

import android.content.Context;

/** Process-wide settings of the DNS clients: the context and the resolution timeout. */
public final class HttpDnsFacade {
    static volatile Context context;
    static volatile int timeoutMillis;

    public static void setTimeout(int timeout) {
        timeoutMillis = timeout;
    }

    public static void initContext(Context ctx, Object config) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
