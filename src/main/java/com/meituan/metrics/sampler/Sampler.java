/*
 * Callback interface for CPU, frame-rate and memory readings, plus teardown.
 */
package com.meituan.metrics.sampler;

public interface Sampler {
    void destroy();

    void onCpu(double cpuUsage);

    void onFPS(double fps);

    void onMemory(double memoryBytes);
}
