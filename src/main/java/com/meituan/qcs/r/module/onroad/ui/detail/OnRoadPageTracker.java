/*
 * Keeps one shared tracker for the order detail page that reports under its page cid.
 * resetPageName must run first, so that mPageInfoKey is attached before the click and event
 * reports use it.
 */
package com.meituan.qcs.r.module.onroad.ui.detail;

import android.app.Activity;

import com.meituan.qcs.r.module.toolkit.statics.PageTracker;
import com.meituan.qcs.r.module.toolkit.statics.StaticsReporter;

import java.util.Collections;

/**
 * Statistics of the on-road order detail page: page view, the chained-order switch and a picked
 * navigation destination.
 */
final class OnRoadPageTracker extends PageTracker {
    private static final String CID = "c_onroad_order_detail";
    /**
     * Created eagerly, and getInstance always returns it, so the attached page key is shared by
     * every detail page that uses the tracker.
     */
    private static final OnRoadPageTracker INSTANCE = new OnRoadPageTracker();

    static OnRoadPageTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public String getPageCid() {
        return CID;
    }

    @Override
    public void resetPageName(Activity activity) {
        attach(activity);
        StaticsReporter.attach(mPageInfoKey);
        pageView();
    }

    void setContinuousSwitch(boolean selected) {
        StaticsReporter.reportClick(mPageInfoKey, "b_onroad_detail_chain_switch", CID,
                Collections.singletonMap("selected", selected));
    }

    void markNavigated() {
        StaticsReporter.reportEvent(mPageInfoKey, "b_onroad_detail_navigate", CID, null);
    }
}
