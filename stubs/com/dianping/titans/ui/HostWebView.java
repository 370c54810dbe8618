// Stand-in for the web container's HostWebView (not served by any registry): a plain WebView.
package com.dianping.titans.ui;

import android.content.Context;
import android.webkit.WebView;

public class HostWebView extends WebView {
    public HostWebView(Context context) {
        super(context);
    }
}
