package com.meituan.qcs.r.android.module.floatwindow.base.ui;

/**
 * The floating window shown over other apps while this app is in the background.
 */
public interface FloatWindowUi {
    void show();

    void hide();

    boolean isShowing();
}
