package com.meituan.passport;

/**
 * Debug switch of the passport code (extra logging); off unless the host turns it on.
 */
public final class DebugConfig {
    private static boolean debug;

    private DebugConfig() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean on) {
        debug = on;
    }
}
