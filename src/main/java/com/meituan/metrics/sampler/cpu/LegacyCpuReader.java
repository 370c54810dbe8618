/*
 * Computes this process's CPU share from Linux procfs. Each readCpuUsage call reads the first line
 * of /proc/stat and of /proc/self/stat, sums their jiffy counters and compares the sums with the
 * totals saved by the previous call. The result is a whole-number percentage: 0 on the first
 * parsed call, because there is no baseline yet, and -1 when /proc/stat gives no line, a line has
 * too few fields, or no CPU time has passed. Opened readers are closed on every path, and I/O or
 * parse errors are rethrown to the caller.
 */
package com.meituan.metrics.sampler.cpu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.IOUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class LegacyCpuReader implements ExceptionHandler {
    public static ChangeQuickRedirect redirect;
    /**
     * Cumulative counters from the previous parsed call; a lastTotalTime of 0 means no baseline
     * exists yet.
     */
    private long lastProcessTime;
    private long lastTotalTime;

    public LegacyCpuReader() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            return;
        }
        this.lastTotalTime = 0L;
        this.lastProcessTime = 0L;
        this.lastTotalTime = 0L;
        this.lastProcessTime = 0L;
    }

    @Override // com.meituan.metrics.sampler.cpu.ExceptionHandler
    public final double readCpuUsage() throws Throwable {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
            return ((Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "")).doubleValue();
        }
        BufferedReader selfStatReader = null;
        BufferedReader statReader = null;
        try {
            // If /proc/stat cannot be opened, the exception propagates before anything else is
            // read.
            statReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
        } catch (Throwable th) {
            IOUtils.closeQuietly(statReader);
            IOUtils.closeQuietly(selfStatReader);
            throw th;
        }
        String statLine;
        long usage = -1;
        try {
            statLine = statReader.readLine();
            // /proc/self/stat is opened only when /proc/stat produced a line.
            if (statLine != null) {
                selfStatReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/self/stat")), 1000);
                String selfStatLine = selfStatReader.readLine();
                // inlined form of computeUsage
                Object[] usageArgs = {statLine, selfStatLine};
                ChangeQuickRedirect usageRedirect = redirect;
                if (PatchProxy.isSupport(usageArgs, this, usageRedirect, false, "", 5188146770730811392L)) {
                    usage = ((Long) PatchProxy.accessDispatch(usageArgs, this, usageRedirect, false, "")).longValue();
                } else {
                    String[] totalFields = statLine.split(" ");
                    if (totalFields.length >= 9) {
                        // The aggregate line begins with "cpu" and two spaces, so split(" ")
                        // leaves an empty token at index 1, and indices 2 to 8 hold user, nice,
                        // system, idle, iowait, irq and softirq time.
                        long totalTime = Long.parseLong(totalFields[2]) + Long.parseLong(totalFields[3]) + Long.parseLong(totalFields[4]) + Long.parseLong(totalFields[5]) + Long.parseLong(totalFields[6]) + Long.parseLong(totalFields[7]) + Long.parseLong(totalFields[8]);
                        String[] processFields = selfStatLine.split(" ");
                        if (processFields.length >= 17) {
                            // Indices 13 to 16 are utime, stime, cutime and cstime: the time of
                            // this process and of its waited-for children.
                            long processTime = Long.parseLong(processFields[13]) + Long.parseLong(processFields[14]) + Long.parseLong(processFields[15]) + Long.parseLong(processFields[16]);
                            if (this.lastTotalTime != 0) {
                                long totalDelta = totalTime - this.lastTotalTime;
                                if (totalDelta > 0) {
                                    // Example: with a baseline of 1000 total and 50 process
                                    // jiffies, a reading of 1200 and 80 gives (30*100)/200 = 15.
                                    // Long division truncates, so 30 out of 400 yields 7, not 7.5.
                                    usage = ((processTime - this.lastProcessTime) * 100) / totalDelta;
                                }
                            } else {
                                usage = 0;
                            }
                            // The baseline advances whenever both lines parse, even when the delta
                            // was not positive.
                            this.lastTotalTime = totalTime;
                            this.lastProcessTime = processTime;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            IOUtils.closeQuietly(statReader);
            IOUtils.closeQuietly(selfStatReader);
            throw th;
        }
        // Only statReader was opened on this path.
        if (statLine == null) {
            IOUtils.closeQuietly(statReader);
            IOUtils.closeQuietly((Closeable) null);
            return -1.0d;
        }
        // A negative value here makes CpuMonitor disable further sampling.
        double d = usage;
        IOUtils.closeQuietly(statReader);
        IOUtils.closeQuietly(selfStatReader);
        return d;
    }

    // Percentage of total CPU jiffies (/proc/stat) spent by this process (/proc/self/stat) since the last call.
    private long computeUsage(String statLine, String selfStatLine) {
        Object[] objArr = {statLine, selfStatLine};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 5188146770730811392L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "")).longValue();
        }
        String[] totalFields = statLine.split(" ");
        // Parses the same way as the block inside readCpuUsage; a short line returns -1 and leaves
        // the baseline unchanged.
        if (totalFields.length < 9) {
            return -1L;
        }
        long totalTime = Long.parseLong(totalFields[2]) + Long.parseLong(totalFields[3]) + Long.parseLong(totalFields[4]) + Long.parseLong(totalFields[5]) + Long.parseLong(totalFields[6]) + Long.parseLong(totalFields[7]) + Long.parseLong(totalFields[8]);
        String[] processFields = selfStatLine.split(" ");
        if (processFields.length < 17) {
            return -1L;
        }
        long processTime = Long.parseLong(processFields[13]) + Long.parseLong(processFields[14]) + Long.parseLong(processFields[15]) + Long.parseLong(processFields[16]);
        long usage = 0;
        if (this.lastTotalTime != 0) {
            long totalDelta = totalTime - this.lastTotalTime;
            // Unlike a short line, a non-positive delta still moves the baseline forward below.
            usage = totalDelta > 0 ? ((processTime - this.lastProcessTime) * 100) / totalDelta : -1L;
        }
        this.lastTotalTime = totalTime;
        this.lastProcessTime = processTime;
        return usage;
    }
}
