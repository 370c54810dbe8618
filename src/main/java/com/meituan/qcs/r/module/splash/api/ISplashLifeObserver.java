package com.meituan.qcs.r.module.splash.api;

import android.os.Handler;

/**
 * Watches the splash screen's life (registered in ServiceLoader). onSplashStartWithDelay gets the
 * splash screen's handler and sends it the message that moves the splash on.
 */
public interface ISplashLifeObserver {
    void onSplashStart();

    void onSplashStartWithDelay(boolean useNewUserTime, Handler handler);

    void onSplashResumed();

    void onSplashPaused();

    void onSplashStopped();

    void onSplashDestroy();

    void onSplashHidden();

    void onSplashSkipped();

    void onSplashFinished();
}
