// Stands in for the UI widget library's ToastBar (a snackbar-like message bar): shows the text as
// a Toast at the requested gravity and margins.
package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;
import android.widget.Toast;

public class ToastBar {
    private final Activity activity;
    private final CharSequence text;
    private final int duration;
    private int gravity = android.view.Gravity.BOTTOM;
    private int marginBottom;

    /** duration: -1 short, otherwise long. */
    public ToastBar(Activity activity, CharSequence text, int duration) {
        this.activity = activity;
        this.text = text;
        this.duration = duration;
    }

    public ToastBar setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ToastBar setMargin(int left, int top, int right, int bottom) {
        this.marginBottom = bottom;
        return this;
    }

    public void show() {
        Toast toast = Toast.makeText(activity, text, duration == -1 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setGravity(gravity, 0, marginBottom);
        toast.show();
    }
}
