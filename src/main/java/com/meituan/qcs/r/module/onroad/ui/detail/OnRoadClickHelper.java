/*
 * Routes clicks to the activity's onSwitchClick through a listener object that holds the activity.
 * create is the only way to build one, since the constructor is private.
 */
package com.meituan.qcs.r.module.onroad.ui.detail;

import android.view.View;

/**
 * Passes clicks on the chained-order switch to OnRoadOrderDetailActivity.onSwitchClick.
 */
final class OnRoadClickHelper implements View.OnClickListener {
    private final OnRoadOrderDetailActivity activity;

    private OnRoadClickHelper(OnRoadOrderDetailActivity activity) {
        this.activity = activity;
    }

    static View.OnClickListener create(OnRoadOrderDetailActivity activity) {
        return new OnRoadClickHelper(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onSwitchClick(v);
    }
}
