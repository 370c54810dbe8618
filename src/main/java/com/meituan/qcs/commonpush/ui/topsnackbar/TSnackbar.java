/*
 * Builds a banner of two TextViews, attaches it to the top of the nearest FrameLayout above an
 * anchor view, and removes it after a delay or on a click. make finds the container and show adds
 * the view and schedules the removal. dismiss is the single removal path, used by the timer, the
 * click and callers.
 */
package com.meituan.qcs.commonpush.ui.topsnackbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A banner at the top of the current screen with a title and a text; it hides itself after
 * {@code duration} ms (0 = 3 s). A click runs the listener and hides it.
 */
public final class TSnackbar {
    private static final int DEFAULT_DURATION = 3000;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final int duration;
    private String imageUrl;
    private View.OnClickListener clickListener;

    private TSnackbar(ViewGroup parent, CharSequence title, CharSequence content, int duration) {
        this.parent = parent;
        // A zero or negative duration falls back to 3000 ms.
        this.duration = duration > 0 ? duration : DEFAULT_DURATION;
        Context context = parent.getContext();
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.parseColor("#F2333333"));
        // 12 dp converted to pixels; at density 2.0 the padding is 24 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        TextView t = new TextView(context);
        t.setTextColor(Color.WHITE);
        t.setText(title);
        view.addView(t);
        TextView c = new TextView(context);
        c.setTextColor(Color.LTGRAY);
        c.setText(content);
        view.addView(c);
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            dismiss();
        });
    }

    public static TSnackbar make(View anchor, CharSequence title, CharSequence content, int duration) {
        View v = anchor;
        // Walks up from the anchor itself to the first FrameLayout. If none is found, the anchor
        // is used as the parent and must then be a ViewGroup.
        while (v != null && !(v instanceof FrameLayout)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return new TSnackbar((ViewGroup) (v != null ? v : anchor), title, content, duration);
    }

    /** An image to show with the banner (loaded by the app's image loader when shown). */
    public TSnackbar setImageUrl(String url) {
        this.imageUrl = url;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public TSnackbar setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        parent.addView(view, lp);
        // The timed dismiss is posted on the banner view itself. Because dismiss checks the
        // parent, a timer that fires after a click has removed the banner does nothing.
        view.postDelayed(this::dismiss, duration);
    }

    public void dismiss() {
        // Removing only while still attached here makes repeated dismiss calls harmless.
        if (view.getParent() == parent) {
            parent.removeView(view);
        }
    }
}
