// Stand-in for the page router's hook (Arbiter): listeners hear page lifecycle events and jump
// errors; the router calls dispatchEvent / dispatchError.
package com.sankuai.meituan.arbiter.hook;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ArbiterHook {
    /** Hears a failed page jump: its error type, cause and the jump's extras. */
    public interface OnErrorListener {
        void onError(String errorType, Throwable ex, Bundle bundle);
    }

    private static final List<Object> listeners = new CopyOnWriteArrayList<>();

    private ArbiterHook() {
    }

    public static void addListener(Object listener) {
        listeners.add(listener);
    }

    public static void dispatchEvent(String activityName, String eventName, boolean success) {
        for (Object l : listeners) {
            if (l instanceof HookEventListener) {
                ((HookEventListener) l).hookEvent(activityName, eventName, success);
            }
        }
    }

    public static void dispatchError(String errorType, Throwable ex, Bundle bundle) {
        for (Object l : listeners) {
            if (l instanceof OnErrorListener) {
                ((OnErrorListener) l).onError(errorType, ex, bundle);
            }
        }
    }
}
