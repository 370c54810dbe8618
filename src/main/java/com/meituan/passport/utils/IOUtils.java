package com.meituan.passport.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers for the passport code.
 */
public final class IOUtils {
    private IOUtils() {
    }

    /** Closes quietly; a null stream is skipped. */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
