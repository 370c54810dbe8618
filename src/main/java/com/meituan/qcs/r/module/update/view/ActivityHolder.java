package com.meituan.qcs.r.module.update.view;

import android.app.Activity;

/** The activity the update dialogs show on. */
public final class ActivityHolder {

    public Activity activity;

    /** The activity when it can still show a dialog, else null. */
    public Activity getAliveActivity() {
        return activity == null || activity.isFinishing() ? null : activity;
    }

    public void release() {
        activity = null;
    }
}
