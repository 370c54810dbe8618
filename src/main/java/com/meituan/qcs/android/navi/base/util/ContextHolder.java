package com.meituan.qcs.android.navi.base.util;

import android.content.Context;

/** The application context the navigation SDK was initialized with. */
public final class ContextHolder {
    private static volatile Context context;

    private ContextHolder() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
