package com.meituan.metrics.sampler.cpu;

/** Reads this process's CPU usage in percent since the previous read (negative when unreadable). */
public interface ExceptionHandler {
    double readCpuUsage() throws Throwable;
}
