/*
 * Collects how one screen wants its title bar through chained setters, then applyTo pushes all of
 * it onto the activity's support action bar in one pass. BaseActivity builds a fresh builder each
 * time content is set.
 */
package com.meituan.qcs.r.module.base;

import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * How a screen wants its title bar: shown or not, its title, a back button, or a title the screen
 * draws itself (customTitle).
 */
public class ActionBarBuilder {
    public boolean visible = true;
    public boolean backVisible;
    public boolean customTitle;
    @StringRes
    int titleRes;
    CharSequence title;

    /**
     * Clears the text title so the last setTitle call wins, whichever overload it was.
     */
    public ActionBarBuilder setTitle(@StringRes int res) {
        this.titleRes = res;
        this.title = null;
        return this;
    }

    public ActionBarBuilder setTitle(CharSequence text) {
        this.title = text;
        this.titleRes = 0;
        return this;
    }

    public ActionBarBuilder setBackVisible(boolean show) {
        this.backVisible = show;
        return this;
    }

    public ActionBarBuilder setVisible(boolean show) {
        this.visible = show;
        return this;
    }

    void applyTo(AppCompatActivity activity) {
        ActionBar bar = activity.getSupportActionBar();
        // A screen without a support action bar is left untouched.
        if (bar == null) {
            return;
        }
        // A hidden bar skips title and back-button setup entirely.
        if (!visible) {
            bar.hide();
            return;
        }
        bar.show();
        // A resource id of 0 means none. With neither title set, the bar keeps whatever title it
        // already had.
        if (titleRes != 0) {
            bar.setTitle(titleRes);
        } else if (title != null) {
            bar.setTitle(title);
        }
        // customTitle turns off the bar's own title text.
        bar.setDisplayShowTitleEnabled(!customTitle);
        bar.setDisplayHomeAsUpEnabled(backVisible);
    }
}
