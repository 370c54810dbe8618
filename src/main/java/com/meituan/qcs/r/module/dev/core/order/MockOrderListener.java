/*
 * Forwards each click of the make-order button to the activity's onMockOrderClick. create() is the
 * way to build one, since the constructor is private.
 */
package com.meituan.qcs.r.module.dev.core.order;

import android.view.View;

/** The mock order screen's button that makes the mock order. */
final class MockOrderListener implements View.OnClickListener {
    private final MockOrderActivity activity;

    private MockOrderListener(MockOrderActivity activity) {
        this.activity = activity;
    }

    static View.OnClickListener create(MockOrderActivity activity) {
        return new MockOrderListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onMockOrderClick(view);
    }
}
