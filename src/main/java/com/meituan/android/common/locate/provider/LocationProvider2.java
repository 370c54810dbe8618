package com.meituan.android.common.locate.provider;

import android.content.Context;

/** The application context the location SDK was started with. */
public final class LocationProvider2 {
    public static volatile Context context;

    private LocationProvider2() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
