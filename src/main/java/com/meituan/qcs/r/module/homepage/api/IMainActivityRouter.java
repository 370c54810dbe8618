package com.meituan.qcs.r.module.homepage.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the main screen (registered in ServiceLoader: MainActivityRouterImp).
 */
public interface IMainActivityRouter {
    Intent getMainIntent(Context context);

    void startMain(Context context);

    /** Opens the main screen with the driver's work turned on (workOn) or off. */
    void openMainPage(Context context, boolean workOn);
}
