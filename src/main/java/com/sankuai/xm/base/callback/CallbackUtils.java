/*
 * Reports a failure to a callback and does nothing when the callback is null.
 */
package com.sankuai.xm.base.callback;

public final class CallbackUtils {
    private CallbackUtils() {
    }

    public static void notifyFailure(Callback<?> callback, int code, String message) {
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }
}
