/*
 * Compares the class of the top tracked activity with the component of SplashRouter's splash
 * intent, and a match stops the pop. A missing top activity, router, intent or component lets the
 * chain continue.
 */
package com.meituan.qcs.r.android.module.floatwindow.qcs.intercept;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.floatwindow.base.ui.FloatWindowUi;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowLogger;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowState;
import com.meituan.qcs.r.module.splash.api.SplashRouter;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;

/**
 * Stops the pop while the splash screen is the app's top page: the app is still starting.
 */
public final class SplashInterceptor implements PopInterceptor {
    @Override
    public boolean intercept(Context context, FloatWindowUi floatWindowUi, FloatWindowState floatWindowState) {
        Activity top = ActivityTracker.getInstance().getTopActivity();
        SplashRouter router = ServiceLocator.getService(SplashRouter.class);
        if (top == null || router == null) {
            return false;
        }
        // The intent is built only to read its component; nothing is started here.
        Intent splash = router.getSplashIntent(context);
        ComponentName component = splash == null ? null : splash.getComponent();
        // Full class names must be equal, so a subclass of the splash activity does not count as
        // the splash being on top.
        if (component != null && component.getClassName().equals(top.getClass().getName())) {
            FloatWindowLogger.log("SplashInterceptor", "splash on top");
            return true;
        }
        return false;
    }
}
