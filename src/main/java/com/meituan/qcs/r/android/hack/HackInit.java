package com.meituan.qcs.r.android.hack;

import com.meituan.qcs.logger.QcsLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stops the runtime's finalizer watchdog, which kills the app with a TimeoutException when one
 * finalize() runs long; the app then runs the finalizers itself (MApplication.runGc).
 */
public final class HackInit {
    private HackInit() {
    }

    public static void init() {
        try {
            Class<?> watchdog = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instanceField = watchdog.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object instance = instanceField.get(null);
            Method stop = watchdog.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            stop.invoke(instance);
        } catch (Throwable th) {
            QcsLogger.info("HackInit", "finalizer watchdog not stopped: " + th);
        }
    }
}
