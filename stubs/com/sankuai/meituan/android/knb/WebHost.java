// Stand-in for the web container's WebHost (not served by any registry): hosts one HostWebView in a
// fragment, asks the UrlLoadingListener before each navigation and loads URLs through its WebClient.
package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dianping.titans.ui.HostWebView;
import com.sankuai.meituan.android.knb.listener.UrlLoadingListener;

public class WebHost {
    private Activity activity;
    private HostWebView webView;
    private UrlLoadingListener urlLoadingListener;
    private boolean enabled = true;
    private final Settings settings = new Settings();
    private final WebClient webClient = new WebClient();

    /** Web view settings; apply() writes them to the web view once it exists. */
    public class Settings {
        boolean javaScriptEnabled = true;

        public void apply() {
            if (webView != null) {
                webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
            }
        }
    }

    /** Loads pages into the hosted web view; a URL asked for before the view exists waits for it. */
    public class WebClient {
        String pendingUrl;

        public void loadUrl(String url) {
            if (webView == null) {
                pendingUrl = url;
                return;
            }
            if (urlLoadingListener != null && urlLoadingListener.shouldOverrideUrlLoading(url)) {
                return;
            }
            webView.loadUrl(url);
        }
    }

    public void onCreate(Activity activity, Bundle arguments) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Settings getSettings() {
        return settings;
    }

    public WebClient getWebClient() {
        return webClient;
    }

    public void setUrlLoadingListener(UrlLoadingListener listener) {
        this.urlLoadingListener = listener;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        webView = new HostWebView(activity != null ? activity : inflater.getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return urlLoadingListener != null && urlLoadingListener.shouldOverrideUrlLoading(url);
            }
        });
        settings.apply();
        if (webClient.pendingUrl != null) {
            String url = webClient.pendingUrl;
            webClient.pendingUrl = null;
            webClient.loadUrl(url);
        }
        return webView;
    }

    public HostWebView getWebView() {
        return webView;
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
