// Stand-in for the app-singleton library's ContextSingleton (not served by any registry): hands out
// the application context, taken from init() or else from the running process's Application.
package com.meituan.android.singleton;

import android.content.Context;

public final class ContextSingleton {
    private static Context context;

    private ContextSingleton() {
    }

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getInstance() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                context = (Context) app;
            } catch (Exception ignored) {
            }
        }
        return context;
    }
}
