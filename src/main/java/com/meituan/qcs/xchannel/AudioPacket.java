package com.meituan.qcs.xchannel;

import android.os.Handler;
import android.os.HandlerThread;

/** The long link's worker thread: work handed to getHandler() runs there, in order. */
public final class AudioPacket {
    private static volatile Handler handler;

    private AudioPacket() {
    }

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (AudioPacket.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("xchannel");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        return handler;
    }
}
