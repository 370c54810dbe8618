package com.meituan.qcs.r.module.homepage.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the main screen (registered in ServiceLoader: MainActivityRouterImp).
 */
public interface IMainActivityRouter {
    Intent getMainIntent(Context context);

    void startMain(Context context);
}
