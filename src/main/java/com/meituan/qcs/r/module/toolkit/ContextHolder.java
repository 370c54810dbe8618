package com.meituan.qcs.r.module.toolkit;

import android.app.Application;
import android.content.Context;

/** Holds the application context for the toolkit; MApplication calls init first thing. */
public final class ContextHolder {

    public static Context context;

    public static void init(Application application) {
        Context app = application.getApplicationContext() != null ? application.getApplicationContext() : application;
        context = app;
        AppContext.context = app;
        AppContext.applicationContext = app;
    }
}
