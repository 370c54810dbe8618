package com.meituan.qcs.r.module.knb;

import android.content.Context;

/**
 * Hands an app scheme URL opened from a web page to the app's router (registered in
 * ServiceLoader: RouterDispatcherImpl).
 */
public interface IRouterDispatcher {
    void dispatch(Context context, String uriString);
}
