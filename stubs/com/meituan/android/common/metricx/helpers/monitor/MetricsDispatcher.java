// Stand-in for the metrics SDK's monitor dispatcher: hands each CPU, memory and FPS reading and
// each visibility change to the registered listeners.
package com.meituan.android.common.metricx.helpers.monitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MetricsDispatcher {
    public static final MetricsDispatcher instance = new MetricsDispatcher();
    private final List<CpuMemoryListener> cpuMemoryListeners = new CopyOnWriteArrayList<>();
    private final List<FpsListener> fpsListeners = new CopyOnWriteArrayList<>();

    public void addCpuMemoryListener(CpuMemoryListener l) {
        if (l != null && !cpuMemoryListeners.contains(l)) {
            cpuMemoryListeners.add(l);
        }
    }

    public void removeCpuMemoryListener(CpuMemoryListener l) {
        cpuMemoryListeners.remove(l);
    }

    public void addFpsListener(FpsListener l) {
        if (l != null && !fpsListeners.contains(l)) {
            fpsListeners.add(l);
        }
    }

    public void removeFpsListener(FpsListener l) {
        fpsListeners.remove(l);
    }

    public void dispatchCpu(double cpu) {
        for (CpuMemoryListener l : cpuMemoryListeners) {
            l.onCpu(cpu);
        }
    }

    public void dispatchMemory(double memory) {
        for (CpuMemoryListener l : cpuMemoryListeners) {
            l.onMemory(memory);
        }
    }

    public void dispatchFps(double fps) {
        for (FpsListener l : fpsListeners) {
            l.onFPS(fps);
        }
    }

    public void dispatchVisibility(boolean foreground) {
        for (CpuMemoryListener l : cpuMemoryListeners) {
            if (foreground) {
                l.onForeground();
            } else {
                l.onBackground();
            }
        }
    }
}
