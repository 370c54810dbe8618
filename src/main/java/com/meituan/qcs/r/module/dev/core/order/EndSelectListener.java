/*
 * Forwards each click of the end-place button to the activity's onEndSelectClick. create() is the
 * way to build one, since the constructor is private.
 */
package com.meituan.qcs.r.module.dev.core.order;

import android.view.View;

/** The mock order screen's end-place pick button. */
final class EndSelectListener implements View.OnClickListener {
    private final MockOrderActivity activity;

    private EndSelectListener(MockOrderActivity activity) {
        this.activity = activity;
    }

    static View.OnClickListener create(MockOrderActivity activity) {
        return new EndSelectListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onEndSelectClick(view);
    }
}
