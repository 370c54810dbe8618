package com.meituan.qcs.r.module.toolkit.statics;

import android.app.Activity;

/**
 * Base of a page's statistics: the page key its events are reported under (set by attach) and
 * the page's cid.
 */
public class PageTracker {

    public String mPageInfoKey;

    /** Binds the events to the page: the key names that page object. */
    public void attach(Object page) {
        mPageInfoKey = page == null ? null : page.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(page));
    }

    public String getPageCid() {
        return "";
    }

    public void pageView() {
        StaticsReporter.reportView(mPageInfoKey, "", getPageCid(), null);
    }

    public void pageDisappear() {
        StaticsReporter.reportPageDuration(mPageInfoKey, "", getPageCid(), null);
    }

    /** Reports a page view on each show, binding the page first if it is not bound yet. */
    public void resetPageName(Activity activity) {
        if (mPageInfoKey == null) {
            attach(activity);
        }
        pageView();
    }

    /** Reports the page duration if the page is bound, then unbinds it. */
    public void detach() {
        if (mPageInfoKey != null) {
            pageDisappear();
        }
        mPageInfoKey = null;
    }
}
