/*
 * Pushes buffered QcsLogger output through a single flush entry point. It acts only when the
 * caller reports the app as being in the foreground, and does nothing otherwise.
 */
package com.meituan.qcs.r.android.module.feedback.log;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LogFlusher {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long FLUSH_INTERVAL_MS = 7200000L; // 2 hours in milliseconds

    public static void flush(boolean foreground) {
        // The boolean is passed to the patch redirect as a byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{foreground ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, "ea4fc882ba87892cf14754f91256f54d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{foreground ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, "ea4fc882ba87892cf14754f91256f54d");
            return;
        }
        if (foreground) {
            doFlush();
        }
    }


    private static void doFlush() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "26304bf4e60656039645a54512889c22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "26304bf4e60656039645a54512889c22");
            return;
        }
        // Any exception from the logger is swallowed, so a failed flush never reaches the caller.
        try {
            QcsLogger.getInstance().flush();
        } catch (Exception ignored) {
        }
    }
}
