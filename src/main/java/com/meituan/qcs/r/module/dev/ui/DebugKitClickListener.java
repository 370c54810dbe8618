/*
 * Click handler that opens the Flutter page named debugKitHomePage through its DevActivity's
 * flutterRouter. It does nothing when that router is null. create builds one instance per
 * activity.
 */
package com.meituan.qcs.r.module.dev.ui;

import android.view.View;

public final class DebugKitClickListener implements View.OnClickListener {

    private final DevActivity activity;

    private DebugKitClickListener(DevActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DevActivity activity) {
        return new DebugKitClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        // The field is read at click time, so a router set after this listener was made is still
        // used.
        if (activity.flutterRouter != null) {
            activity.flutterRouter.startFlutterActivity(activity, "debugKitHomePage", "");
        }
    }
}
