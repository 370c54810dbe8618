// Stand-in for the memory monitor SDK: start() reads the heap use of this process once and tells
// the callback the ratio of used to maximum heap.
package com.probe.leaklink.analysis.monitor;

import android.content.Context;

import com.probe.leaklink.analysis.MemoryCallback;

public final class MemoryMonitorManager {
    private static final MemoryMonitorManager INSTANCE = new MemoryMonitorManager();
    private Context context;
    private String packageName;
    private MemoryCallback callback;

    public static MemoryMonitorManager getInstance() {
        return INSTANCE;
    }

    public MemoryMonitorManager init(Context ctx, String pkg, MemoryCallback memoryCallback) {
        context = ctx.getApplicationContext();
        packageName = pkg;
        callback = memoryCallback;
        return this;
    }

    public void start() {
        MemoryCallback cb = callback;
        if (cb == null) {
            return;
        }
        Runtime runtime = Runtime.getRuntime();
        float ratio = (runtime.totalMemory() - runtime.freeMemory()) / (float) runtime.maxMemory();
        cb.onMemoryRatio(ratio);
    }
}
