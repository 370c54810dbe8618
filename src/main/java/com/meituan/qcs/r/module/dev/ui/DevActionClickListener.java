package com.meituan.qcs.r.module.dev.ui;

import android.view.View;

public final class DevActionClickListener implements View.OnClickListener {

    /**
     * Holds no state, so one shared instance serves every view it is set on.
     */
    private static final DevActionClickListener INSTANCE = new DevActionClickListener();

    private DevActionClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onClick(View view) {
        // The click is handed to DevActivity.restartApp with the clicked view.
        DevActivity.restartApp(view);
    }
}
