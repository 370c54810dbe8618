package com.meituan.qcs.r.android.shadow;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.banma.shadow.FdUtils;
import com.meituan.qcs.carrier.CarrierLogger;

/**
 * The shadow check: looks for video files this process holds open (a screen recorder in the app)
 * and reports what it found.
 */
public final class ShadowInitializer {
    private static Context context;
    private static boolean collect;
    private static boolean debug;
    private static String lastLinks;

    private ShadowInitializer() {
    }

    public static synchronized void init(Context ctx, boolean collectEnabled, boolean debugEnabled) {
        context = ctx.getApplicationContext();
        collect = collectEnabled;
        debug = debugEnabled;
    }

    public static synchronized void start() {
        if (context != null && collect) {
            lastLinks = FdUtils.getProcessFileLink(context);
        }
    }

    public static synchronized void upload() {
        if (!TextUtils.isEmpty(lastLinks)) {
            CarrierLogger.report("shadow", "fd_link", lastLinks);
            lastLinks = null;
        }
    }
}
