package com.tencent.map.navi.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The guide line (lane guidance picture) under the navigation panel. It sits below the panel,
 * or below the enlarged intersection and its progress bar while that is shown.
 */
public class GuideLineView extends ImageView {
    private int marginTop;

    public GuideLineView(Context context, int marginTop) {
        super(context);
        this.marginTop = Math.max(0, marginTop);
        setGuideLineTop(this.marginTop);
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setGuideLineTop(int top) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = Math.max(0, top);
        setLayoutParams(lp);
    }

    /**
     * mode 1: below the enlarged intersection (region top plus its progress bar); mode 0: below
     * the panel (the stored margin).
     */
    public void updateLayout(int mode, int left, int top, int right, int progressHeight) {
        int t = mode == 1 ? Math.max(0, top) + Math.max(0, progressHeight) : marginTop;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(Math.max(0, left), Math.max(0, t), Math.max(0, right), 0);
        setLayoutParams(lp);
    }

    public void updateGuidedLine(Bitmap bitmap) {
        setImageBitmap(bitmap);
        setVisibility(bitmap == null ? INVISIBLE : VISIBLE);
    }
}
