/*
 * Lazily builds one process-wide HandlerThread named "locate-handler" and a Handler on its looper;
 * post, postDelayed and getLooper all forward to that one handler, so CallbackHandler and
 * LocationTimer run their work on the same single thread.
 */
package com.meituan.android.common.locate.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** The location SDK's own handler thread. */
public final class HandlerHolder {
    /**
     * Volatile so the double-checked null test in getInstance never sees a half-built instance.
     */
    private static volatile HandlerHolder instance;
    public final Handler handler;

    private HandlerHolder() {
        HandlerThread thread = new HandlerThread("locate-handler");
        // The thread must start first, because HandlerThread.getLooper returns null for a thread
        // that is not alive.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static HandlerHolder getInstance() {
        if (instance == null) {
            synchronized (HandlerHolder.class) {
                if (instance == null) {
                    instance = new HandlerHolder();
                }
            }
        }
        return instance;
    }

    public boolean post(Runnable r) {
        return handler.post(r);
    }

    public boolean postDelayed(Runnable r, long delay) {
        return handler.postDelayed(r, delay);
    }

    public Looper getLooper() {
        return handler.getLooper();
    }
}
