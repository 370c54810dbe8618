package com.meituan.snare;

/** Told of each exception SnareInitializer catches. */
public interface ExceptionListener {
    void onException(String thread, boolean isCrash, boolean isJavaCrash);
}
