/*
 * Process-wide singleton holding optional host styling through plain getters and setters; any
 * screen that reads it gets whatever value was set last.
 */
package com.meituan.android.yoda.config.ui;

import android.graphics.drawable.Drawable;

/**
 * Host styling of the yoda screens; null drawables and text colour -1 mean "use the default".
 */
public final class UiConfig {
    private static final UiConfig INSTANCE = new UiConfig();
    private Drawable dividerDrawable;
    private Drawable closeDrawable;
    /**
     * -1 is the unset marker that readers of getTextColor compare against.
     */
    private int textColor = -1;

    private UiConfig() {
    }

    public static UiConfig getInstance() {
        return INSTANCE;
    }

    public Drawable getDividerDrawable() {
        return dividerDrawable;
    }

    public Drawable getCloseDrawable() {
        return closeDrawable;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Passing null restores the default divider.
     */
    public void setDividerDrawable(Drawable drawable) {
        dividerDrawable = drawable;
    }

    /**
     * Passing null restores the default close icon.
     */
    public void setCloseDrawable(Drawable drawable) {
        closeDrawable = drawable;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
