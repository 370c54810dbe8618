package com.meituan.qcs.r.plugins.data;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.plugin.common.EventChannel;

/**
 * Keeps the latest data of each host data block and streams every change to the Flutter side as
 * {"event": name, "data": data}; a new listener first gets the latest of every block.
 */
public final class DataManager implements EventChannel.StreamHandler {
    private static final DataManager INSTANCE = new DataManager();
    private final Map<String, Object> latest = new LinkedHashMap<>();
    private EventChannel.EventSink sink;

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void notifyChanged(BaseConfig config) {
        latest.put(config.getEventName(), config.getData());
        if (sink != null) {
            sink.success(event(config.getEventName(), config.getData()));
        }
    }

    @Override
    public synchronized void onListen(Object arguments, EventChannel.EventSink events) {
        sink = events;
        for (Map.Entry<String, Object> entry : latest.entrySet()) {
            events.success(event(entry.getKey(), entry.getValue()));
        }
    }

    @Override
    public synchronized void onCancel(Object arguments) {
        sink = null;
    }

    private static Map<String, Object> event(String name, Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("event", name);
        map.put("data", data);
        return map;
    }
}
