package com.meituan.qcs.r.module.toolkit;

import android.content.Context;

/** The application context, set once by ContextHolder.init at app start. */
public final class AppContext {

    public static Context context;

    public static Context applicationContext;

    public static Context getContext() {
        return context;
    }
}
