package com.meituan.qcs.r.module.toolkit;

import android.app.Activity;
import android.app.Dialog;

/** Shows dialogs only on an activity that can still show them. */
public final class DialogUtils {

    public static void show(Dialog dialog, Activity activity) {
        if (dialog == null || activity == null || activity.isFinishing() || dialog.isShowing()) {
            return;
        }
        dialog.show();
    }
}
