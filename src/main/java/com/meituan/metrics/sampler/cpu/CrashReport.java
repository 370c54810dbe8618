package com.meituan.metrics.sampler.cpu;

import android.os.Process;
import android.os.SystemClock;

/**
 * CPU reader for Android 8+, where /proc/stat is closed to apps: the process's CPU time
 * (Process.getElapsedCpuTime) over the wall time since the previous read and the core count.
 * The first read gives 0; a read in the same millisecond as the last one gives the last reading.
 */
public final class CrashReport implements ExceptionHandler {
    private long lastCpuMs = -1;
    private long lastWallMs;
    private double usage;

    @Override
    public double readCpuUsage() {
        long cpu = Process.getElapsedCpuTime();
        long wall = SystemClock.elapsedRealtime();
        if (lastCpuMs >= 0) {
            long wallDelta = wall - lastWallMs;
            if (wallDelta <= 0) {
                return usage;
            }
            int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
            usage = (cpu - lastCpuMs) * 100.0 / (wallDelta * cores);
        }
        lastCpuMs = cpu;
        lastWallMs = wall;
        return usage;
    }
}
