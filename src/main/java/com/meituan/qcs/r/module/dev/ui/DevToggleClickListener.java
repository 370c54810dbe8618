/*
 * Click handler with no fields, shared as one instance created at class load and returned by
 * getInstance. The switching logic lives in a static DevActivity method.
 */
package com.meituan.qcs.r.module.dev.ui;

import android.view.View;

public final class DevToggleClickListener implements View.OnClickListener {
    private static final DevToggleClickListener INSTANCE = new DevToggleClickListener();

    private DevToggleClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onClick(View view) {
        // The click is handed to DevActivity.switchEnvironment with the clicked view.
        DevActivity.switchEnvironment(view);
    }
}
