package com.meituan.qcs.r.android.module.floatwindow.qcs;

import android.content.Context;

import com.meituan.qcs.r.android.module.floatwindow.base.ui.FloatWindowUi;
import com.meituan.qcs.r.android.module.floatwindow.qcs.intercept.PopInterceptorManager;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.r.module.toolkit.app.AppLifecycleListener;

/**
 * Sets up the app's floating window with its popup config: when the app goes to the background
 * the pop chain decides whether the window shows; back in the foreground it is taken down.
 */
public final class FloatWindowManager implements AppLifecycleListener {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();
    private FloatWindowUi floatWindowUi;
    private PopInterceptorManager popInterceptorManager;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, FloatWindowController.ExceptionListener popupConfig) {
        FloatWindowController.getInstance().init(context, popupConfig);
        Context app = context.getApplicationContext();
        floatWindowUi = new FloatWindowView(app);
        popInterceptorManager = new PopInterceptorManager(floatWindowUi, FloatWindowController.getInstance().floatWindowState, app);
        ActivityTracker.getInstance().addListener(this);
    }

    @Override
    public void onForeground() {
        floatWindowUi.hide();
    }

    @Override
    public void onBackground() {
        popInterceptorManager.processOnMainThread();
    }
}
