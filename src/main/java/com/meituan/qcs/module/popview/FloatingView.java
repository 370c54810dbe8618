package com.meituan.qcs.module.popview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The floating view's frame: holds the content view and reports taps to its listener.
 */
public class FloatingView extends FrameLayout {
    private FloatClickListener clickListener;

    public FloatingView(Context context) {
        super(context);
        setOnClickListener(v -> {
            FloatClickListener listener = clickListener;
            if (listener != null) {
                listener.onClick(FloatingView.this);
            }
        });
    }

    public void setFloatViewClickListener(FloatClickListener listener) {
        this.clickListener = listener;
    }
}
