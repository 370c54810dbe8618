package com.meituan.qcs.r.android.module.floatwindow.qcs;

import android.content.Context;

/**
 * Holds the floating window's state, made from the app's popup config.
 */
public final class FloatWindowController {
    private static final FloatWindowController INSTANCE = new FloatWindowController();
    public FloatWindowState floatWindowState;
    private Context context;

    public static FloatWindowController getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ExceptionListener listener) {
        this.context = context.getApplicationContext();
        this.floatWindowState = new FloatWindowState(listener);
    }

    /** The app's popup switches. */
    public interface ExceptionListener {
        boolean isForceHidden();

        boolean isPopupEnabled();
    }
}
