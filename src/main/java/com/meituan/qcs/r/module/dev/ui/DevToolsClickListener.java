/*
 * Click handler tied to one DevActivity that opens the DevToolsManager singleton with that
 * activity. create returns a new listener for each activity because the listener keeps that
 * reference.
 */
package com.meituan.qcs.r.module.dev.ui;

import android.view.View;

import com.sankuai.xm.devtools.DevToolsManager;

public final class DevToolsClickListener implements View.OnClickListener {

    private final DevActivity activity;

    private DevToolsClickListener(DevActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DevActivity activity) {
        return new DevToolsClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        DevToolsManager.getInstance().open(activity);
    }
}
