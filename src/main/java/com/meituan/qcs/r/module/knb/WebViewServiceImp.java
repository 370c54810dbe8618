package com.meituan.qcs.r.module.knb;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.knb.view.WebViewActivity;

/** Opens web pages in WebViewActivity and keeps the URL of the page it opened last. */
public class WebViewServiceImp implements IWebViewService {
    private volatile String currentUrl;

    @Override
    public void openUrl(Context context, String url) {
        // An app scheme URL (not a web page) goes to the app's router.
        IRouterDispatcher router = ServiceLocator.getService(IRouterDispatcher.class);
        if (url != null && url.contains("://") && !url.startsWith("http") && router != null) {
            router.dispatch(context, url);
            return;
        }
        WebViewActivity.show(context, url);
    }

    @Override
    public Intent getWebViewIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        return intent;
    }

    public void setCurrentUrl(String url) {
        this.currentUrl = url;
    }
}
