package com.meituan.snare;

/** The app-facing name of the crash catcher: the same singleton as SnareInitializer. */
public class SnareManager {
    public static SnareInitializer getInstance() {
        return SnareInitializer.getInstance();
    }
}
