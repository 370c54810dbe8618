package com.meituan.qcs.qcsfluttermap;

/** App-wide settings of the Flutter map views: where their log lines go (none until set). */
public final class FlutterMapConfig {
    /** Receives the views' log lines. */
    public interface Logger {
        void log(String tag, String message);
    }

    public static volatile Logger logger;

    private FlutterMapConfig() {
    }
}
