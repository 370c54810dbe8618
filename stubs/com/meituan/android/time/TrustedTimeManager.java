// Stand-in for the trusted-time SDK. With no time server here, the trusted time is this device's
// clock: init checks nothing remote and tells the callback that no server time was had.
package com.meituan.android.time;

import android.content.Context;

import java.util.concurrent.Executor;

public final class TrustedTimeManager {
    private static final TrustedTimeManager INSTANCE = new TrustedTimeManager();
    public TrustedTimeCallback callback;
    private Context context;
    private int timeoutMs;

    public static TrustedTimeManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context ctx, int timeout, Executor executor) {
        INSTANCE.context = ctx.getApplicationContext();
        INSTANCE.timeoutMs = timeout;
        executor.execute(() -> {
            TrustedTimeCallback cb = INSTANCE.callback;
            if (cb != null) {
                cb.trustedTimeCallBack(false);
            }
        });
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
