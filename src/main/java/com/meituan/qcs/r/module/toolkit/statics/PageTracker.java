package com.meituan.qcs.r.module.toolkit.statics;

/** Base of a page's statistics: the page key events are reported under and the page's cid. */
public class PageTracker {

    public String mPageInfoKey;

    public PageTracker() {
        this.mPageInfoKey = getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    public String getPageCid() {
        return "";
    }
}
