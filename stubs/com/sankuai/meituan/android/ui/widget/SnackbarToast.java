// Stand-in for the UI library's SnackbarToast: shows the message as a plain Toast
// (duration -1 = short, as a Snackbar's LENGTH_SHORT).
package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;
import android.widget.Toast;

public class SnackbarToast {
    private final Activity activity;
    private final CharSequence message;
    private final int duration;

    public SnackbarToast(Activity activity, CharSequence message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    public void show() {
        Toast.makeText(activity, message, duration == 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
