/*
 * Forwards each click of the passenger-place button to the activity's onPassengerSelectClick.
 * create() is the way to build one, since the constructor is private.
 */
package com.meituan.qcs.r.module.dev.core.order;

import android.view.View;

/** The mock order screen's passenger-place pick button. */
final class ExceptionEvent implements View.OnClickListener {
    private final MockOrderActivity activity;

    private ExceptionEvent(MockOrderActivity activity) {
        this.activity = activity;
    }

    static View.OnClickListener create(MockOrderActivity activity) {
        return new ExceptionEvent(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onPassengerSelectClick(view);
    }
}
