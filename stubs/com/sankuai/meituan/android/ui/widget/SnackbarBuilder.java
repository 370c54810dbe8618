// Stand-in for the UI library's SnackbarBuilder: shows the message as a plain Toast over the
// view's context (duration 0 = long, any other = short).
package com.sankuai.meituan.android.ui.widget;

import android.view.View;
import android.widget.Toast;

public class SnackbarBuilder {
    private final View view;
    private final CharSequence message;
    private final int duration;
    private int backgroundColor;

    public SnackbarBuilder(View view, CharSequence message, int duration) {
        this.view = view;
        this.message = message;
        this.duration = duration;
    }

    public SnackbarBuilder setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public void show() {
        Toast.makeText(view.getContext(), message, duration == 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
