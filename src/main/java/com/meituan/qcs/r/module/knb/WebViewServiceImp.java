package com.meituan.qcs.r.module.knb;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.knb.view.WebViewActivity;

/** Opens web pages in WebViewActivity and keeps the URL of the page it opened last. */
public class WebViewServiceImp implements IWebViewService {
    private volatile String currentUrl;

    @Override
    public void openUrl(Context context, String url) {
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
