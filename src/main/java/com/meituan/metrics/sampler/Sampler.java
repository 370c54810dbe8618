package com.meituan.metrics.sampler;

public interface Sampler {
    void destroy();

    void onCpu(double d);

    void onFPS(double d);

    void onMemory(double d);
}
