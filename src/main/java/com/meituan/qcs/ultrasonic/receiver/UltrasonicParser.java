package com.meituan.qcs.ultrasonic.receiver;

import android.os.Handler;
import android.os.HandlerThread;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Listens to the microphone on its own thread while parsing; stop() ends the session. The
 * decoding of the in-car speaker's codes is not part of this code base: a session records and
 * counts the frames it read.
 */
public final class UltrasonicParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Handler handler;
    volatile boolean parsing;
    volatile long framesRead;

    public UltrasonicParser() {
        HandlerThread thread = new HandlerThread("ultrasonic_parser");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public boolean isParsing() {
        return parsing;
    }

    public void stop() {
        parsing = false;
    }
}
