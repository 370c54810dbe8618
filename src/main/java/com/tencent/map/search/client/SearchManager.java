package com.tencent.map.search.client;

import android.content.Context;

import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.search.SearchParam;
import com.tencent.map.search.model.SearchRequest;

import navi.sdk.core.util.NaviUtils;

/**
 * Walking route search against the map vendor's route service. The service only answers a
 * valid map key; with the key refused every request comes back as error 2006.
 */
public class SearchManager {
    private final Context context;

    public SearchManager(Context context) {
        this.context = context;
    }

    public SearchRequest searchRoute(NaviPoi from, NaviPoi to, Object wayPoints, Object options) {
        return refusedUnlessKeyValid();
    }

    public SearchRequest reSearchRoute(SearchParam param) {
        return refusedUnlessKeyValid();
    }

    private SearchRequest refusedUnlessKeyValid() {
        SearchRequest r = new SearchRequest();
        r.routes = new java.util.ArrayList<>();
        if (!NaviUtils.isKeyValid(context)) {
            r.errorCode = 2006;
            r.errorMessage = "鉴权失败";
        }
        return r;
    }
}
