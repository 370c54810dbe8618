package com.meituan.qcs.r.module.searchpoi;

import android.app.Activity;
import android.content.Intent;

import com.meituan.qcs.r.module.searchpoi.api.SearchPoiRouter;
import com.meituan.qcs.r.module.searchpoi.ui.SearchPoiActivity;

/**
 * ServiceLoader implementation of SearchPoiRouter: the intent of the POI search screen.
 */
public class SearchPoiRouterImpl implements SearchPoiRouter {
    @Override
    public Intent getSearchPoiIntent(Activity activity, int startType, int mapProvider) {
        return SearchPoiActivity.createIntent(activity, startType, mapProvider);
    }
}
