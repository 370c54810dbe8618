/*
 * Forwards each click of the start-place button to the activity's onStartSelectClick. create() is
 * the way to build one, since the constructor is private.
 */
package com.meituan.qcs.r.module.dev.core.order;

import android.view.View;

/** The mock order screen's start-place pick button. */
final class AudioCaptureBase implements View.OnClickListener {
    private final MockOrderActivity activity;

    private AudioCaptureBase(MockOrderActivity activity) {
        this.activity = activity;
    }

    static View.OnClickListener create(MockOrderActivity activity) {
        return new AudioCaptureBase(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onStartSelectClick(view);
    }
}
