package com.sankuai.meituan.trafficcontroller.manager;

import com.sankuai.meituan.trafficcontroller.bean.TrafficStrategy;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds one limiter per configured strategy and tells whether a request URL is too frequent;
 * listeners hear of each refused URL.
 */
public final class TrafficManager {
    /** Told when a request is refused as too frequent. */
    public interface TrafficListener {
        void onTooFrequent(String url);
    }

    private volatile boolean enabled;
    private volatile List<TrafficLimiter> limiters = new ArrayList<>();
    private final List<TrafficListener> listeners = new CopyOnWriteArrayList<>();

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addListener(TrafficListener listener) {
        listeners.add(listener);
    }

    /** Replaces the strategies; a null or empty setting throttles nothing. */
    public synchronized void applySetting(List<TrafficStrategy> setting) {
        List<TrafficLimiter> next = new ArrayList<>();
        if (setting != null) {
            for (TrafficStrategy s : setting) {
                if (s != null && s.path != null && !s.path.isEmpty() && s.timeInterval > 0) {
                    next.add(new TrafficLimiter(s));
                }
            }
        }
        limiters = next;
    }

    public void reset() {
        applySetting(null);
    }

    /** True when the request's path is throttled and its limiter refuses it now. */
    public boolean isTooFrequent(String url) {
        if (!enabled || url == null) {
            return false;
        }
        String path;
        try {
            path = URI.create(url).getPath();
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (path == null) {
            return false;
        }
        for (TrafficLimiter limiter : limiters) {
            if (path.startsWith(limiter.strategy.path)) {
                synchronized (limiter) {
                    if (limiter.isTooFrequent()) {
                        for (TrafficListener l : listeners) {
                            l.onTooFrequent(url);
                        }
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }
}
