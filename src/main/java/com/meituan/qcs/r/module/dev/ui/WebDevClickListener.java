/*
 * Click handler that starts WebDevActivity with an explicit intent. The bound DevActivity serves
 * as both the intent's context and the component that starts it.
 */
package com.meituan.qcs.r.module.dev.ui;

import android.content.Intent;
import android.view.View;

public final class WebDevClickListener implements View.OnClickListener {

    private final DevActivity activity;

    private WebDevClickListener(DevActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DevActivity activity) {
        return new WebDevClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, WebDevActivity.class));
    }
}
