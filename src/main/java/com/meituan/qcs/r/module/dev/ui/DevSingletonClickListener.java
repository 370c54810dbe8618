/*
 * Click handler with no state, exposed as a single eagerly built instance through getInstance. It
 * can be attached to any view, and it keeps no reference to an activity.
 */
package com.meituan.qcs.r.module.dev.ui;

import android.view.View;

public final class DevSingletonClickListener implements View.OnClickListener {

    private static final DevSingletonClickListener INSTANCE = new DevSingletonClickListener();

    private DevSingletonClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onClick(View view) {
        // The click is handed to DevActivity.openQaTestPage with the clicked view.
        DevActivity.openQaTestPage(view);
    }
}
