package com.meituan.qcs.r.android.push;

import android.content.Context;

import com.meituan.qcs.logger.QcsLogger;

/**
 * Starts the app's push channel, in the main process and in the push process.
 */
public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        com.meituan.qcs.xchannel.push.PushManager.init();
    }

    public void init(Context context, String processName) {
        QcsLogger.info("PushManager", "push process " + processName);
        init(context);
    }
}
