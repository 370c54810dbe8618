package com.meituan.qcs.r.module.knb.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens web pages in the app's web container (registered in ServiceLoader: WebViewServiceImp).
 */
public interface IWebViewService {
    void openUrl(Context context, String url);

    Intent getWebViewIntent(Context context, String url);
}
