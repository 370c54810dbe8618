package com.meituan.android.common.locate.util;

import android.os.Handler;

/** A handler on the location SDK's thread (HandlerHolder) that hands messages to a callback. */
public class CallbackHandler extends Handler {
    public CallbackHandler(Handler.Callback callback) {
        super(HandlerHolder.getInstance().getLooper(), callback);
    }
}
