// Stand-in for the metrics SDK's monitor listener: CPU and memory readings and app visibility.
package com.meituan.android.common.metricx.helpers.monitor;

public interface CpuMemoryListener {
    void onCpu(double cpu);

    void onMemory(double memory);

    void onBackground();

    void onForeground();
}
