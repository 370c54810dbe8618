// Stand-in for the metrics SDK's traffic collector: adds finished records to the per-host totals.
package com.meituan.metrics.traffic;

import android.net.Uri;

import com.meituan.metrics.sampler.MetricsSampler;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects completed traffic records: adds their bytes to the per-host totals of MetricsSampler and
 * keeps the last records for inspection.
 */
public final class ExceptionHandler {
    private static final ExceptionHandler DEFAULT = new ExceptionHandler();
    private static final int KEEP = 100;
    private final List<BaseConfig> recent = new ArrayList<>();

    public static ExceptionHandler getDefault() {
        return DEFAULT;
    }

    void onComplete(BaseConfig record) {
        String host = record.url;
        try {
            String h = Uri.parse(record.url).getHost();
            if (h != null) {
                host = h;
            }
        } catch (RuntimeException ignored) {
            // keep the url as the key
        }
        MetricsSampler.getInstance().reportTraffic(host, record.upBytes(), record.downBytes());
        synchronized (recent) {
            recent.add(record);
            if (recent.size() > KEEP) {
                recent.remove(0);
            }
        }
    }

    public List<BaseConfig> recent() {
        synchronized (recent) {
            return new ArrayList<>(recent);
        }
    }
}
