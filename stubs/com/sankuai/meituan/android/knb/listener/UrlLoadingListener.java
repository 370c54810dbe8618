// Stand-in for the web container's UrlLoadingListener (not served by any registry): asked before
// the web view follows a URL; true means the URL was handled and is not loaded.
package com.sankuai.meituan.android.knb.listener;

public interface UrlLoadingListener {
    boolean shouldOverrideUrlLoading(String url);
}
