package com.meituan.android.common.mtguard.collect;

import android.content.Context;

/**
 * Holds the application context the collectors work with, and starts them: the call-state watch
 * of PhoneCollector and the image-change watch of ScreenCaptureCollector.
 */
public class CollectorManager {
    public final Context mContext;

    public CollectorManager(Context context) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void start() {
        PhoneCollector.getInstance(mContext).start();
        new ScreenCaptureCollector(this).start();
    }
}
