package com.meituan.qcs.r.module.searchpoi.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the place search page (registered in ServiceLoader: SearchPoiRouterImpl).
 */
public interface SearchPoiRouter {
    Intent getSearchPoiIntent(Activity activity, int startType, int mapProvider);
}
