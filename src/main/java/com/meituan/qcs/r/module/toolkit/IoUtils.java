/*
 * Closes a stream or other Closeable, accepting null and swallowing whatever exception close
 * throws.
 */
package com.meituan.qcs.r.module.toolkit;

import java.io.Closeable;

/** Stream helpers. */
public final class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
