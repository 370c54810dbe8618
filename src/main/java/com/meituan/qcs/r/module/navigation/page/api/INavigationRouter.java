package com.meituan.qcs.r.module.navigation.page.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens and closes the navigation page (registered in ServiceLoader: NavigationRouterImpl).
 */
public interface INavigationRouter {
    /** Gets navigation ready before a page that may start it. */
    void prepare();

    void showNavigation(Context context, double lat, double lng, String destName, String destAddress);

    Intent getNavigationIntent(Context context, double lat, double lng, String destName, String destAddress);

    void finishNavigation();
}
