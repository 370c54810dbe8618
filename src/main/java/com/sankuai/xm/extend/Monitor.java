package com.sankuai.xm.extend;

import com.sankuai.xm.monitor.cat.CatEvent;

import java.util.Map;

/** Where the SDK reports its monitoring events. */
public interface Monitor {
    void reportCatEvent(CatEvent catEvent);

    void logEvent(String name, Map<String, Object> values);

    void reportEvent(String name);

    void logEventAsync(String name, Map<String, Object> values);

    void recordStatistics(long sent, long received);
}
