// Stand-in for the metric-monitoring SDK (com.dianping.monitor) the MRN monitor builds on.
package com.dianping.monitor.metric;

import com.dianping.monitor.backend.MetricServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Batches metrics: a batch goes out when it holds maxCount items, on every interval once
 * started, and on flush. The listener builds each batch's URL and data.
 */
public final class MetricCollector {
    /** Builds the request for a batch. */
    public interface MetricListener {
        String buildUrl(String name, String unionId, String url);

        String buildData(List<MetricItem> items);
    }

    private final MetricListener listener;
    private final int maxCount;
    private final long interval;
    private final List<MetricItem> items = new ArrayList<>();
    private final List<MetricSendCallback> callbacks = new ArrayList<>();
    private Timer timer;

    public MetricCollector(MetricListener listener, int maxCount, long interval) {
        this.listener = listener;
        this.maxCount = maxCount <= 0 ? 1 : maxCount;
        this.interval = interval;
    }

    public synchronized void start() {
        if (timer != null || interval <= 0) {
            return;
        }
        timer = new Timer("metric-collector", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                flush();
            }
        }, interval, interval);
    }

    public synchronized int count(String name) {
        int n = 0;
        for (MetricItem i : items) {
            if (i.name != null && i.name.equals(name)) {
                n++;
            }
        }
        return n;
    }

    public void addItem(MetricItem item) {
        addItem(item, null);
    }

    public void addItem(MetricItem item, MetricSendCallback callback) {
        boolean full;
        synchronized (this) {
            items.add(item);
            if (callback != null) {
                callbacks.add(callback);
            }
            full = items.size() >= maxCount;
        }
        if (full) {
            flush();
        }
    }

    /** Sends what is waiting; callbacks hear the server's answer. */
    public void flush() {
        List<MetricItem> batch;
        List<MetricSendCallback> cbs;
        synchronized (this) {
            if (items.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(items);
            cbs = new ArrayList<>(callbacks);
            items.clear();
            callbacks.clear();
        }
        MetricItem first = batch.get(0);
        int code = MetricServer.get().post(listener.buildUrl(first.name, first.unionId, null), listener.buildData(batch));
        for (MetricSendCallback cb : cbs) {
            cb.onResult(code);
        }
    }
}
