package com.meituan.metrics.sampler;

import android.app.Activity;

/** A CPU sampler driven by page start/stop and periodic sample() ticks. */
public interface AudioSource {
    void onPageStart(Activity activity);

    void onPageStop(Activity activity);

    void sample();

    double getCpuUsage();
}
