package com.meituan.qcs.r.module.splash.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the splash screen (registered in ServiceLoader: SplashRouterImpl).
 */
public interface SplashRouter {
    void open(Context context);

    Intent getSplashIntent(Context context);
}
