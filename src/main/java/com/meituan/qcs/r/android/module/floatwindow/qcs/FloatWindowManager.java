package com.meituan.qcs.r.android.module.floatwindow.qcs;

import android.content.Context;

/**
 * Sets up the app's floating window with its popup config.
 */
public final class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, FloatWindowController.ExceptionListener popupConfig) {
        FloatWindowController.getInstance().init(context, popupConfig);
    }
}
