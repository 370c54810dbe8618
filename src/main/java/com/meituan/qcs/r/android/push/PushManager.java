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
        // the DPMT channel's token goes to the backend once its registration got one
        com.meituan.qcs.commonpush.CommonPushManager.getInstance().addCallback(com.meituan.qcs.rider.module.push.PushTokenReporter.getInstance());
        com.meituan.qcs.commonpush.CommonPushManager.getInstance().start(this.context,
                com.dianping.base.push.pushservice.PushPreferences.getInstance(this.context).getString("pushTag", ""));
    }

    public void init(Context context, String processName) {
        QcsLogger.info("PushManager", "push process " + processName);
        init(context);
    }
}
