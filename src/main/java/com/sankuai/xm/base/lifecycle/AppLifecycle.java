/*
 * Singleton that exposes the IM client's context as the application context. It can be null before
 * the client has one.
 */
package com.sankuai.xm.base.lifecycle;

import android.content.Context;

import com.sankuai.xm.im.IMClient;

/** The application the SDK runs in. */
public final class AppLifecycle {
    private static final AppLifecycle INSTANCE = new AppLifecycle();

    public static AppLifecycle getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return IMClient.getInstance().getContext();
    }
}
