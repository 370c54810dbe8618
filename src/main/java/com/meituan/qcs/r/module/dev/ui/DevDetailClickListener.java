/*
 * Click handler with no state, so one eagerly created instance is returned by getInstance and can
 * be attached to any number of views. The actual work is a static method of DevActivity.
 */
package com.meituan.qcs.r.module.dev.ui;

import android.view.View;

public final class DevDetailClickListener implements View.OnClickListener {

    private static final DevDetailClickListener INSTANCE = new DevDetailClickListener();

    private DevDetailClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onClick(View view) {
        // The click is handed to DevActivity.showEnvironmentToast with the clicked view.
        DevActivity.showEnvironmentToast(view);
    }
}
