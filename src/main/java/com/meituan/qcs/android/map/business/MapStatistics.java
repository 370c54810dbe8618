package com.meituan.qcs.android.map.business;

import com.meituan.qcs.android.map.MapLogger;

import java.util.HashMap;
import java.util.Map;

/** Counts the maps created per SDK map type and reports each creation to the map logger. */
public final class MapStatistics {
    private static final Map<Integer, Integer> CREATED = new HashMap<>();

    private MapStatistics() {
    }

    public static synchronized void reportMapType(int mapType) {
        Integer count = CREATED.get(mapType);
        CREATED.put(mapType, count == null ? 1 : count + 1);
        Map<String, Number> params = new HashMap<>();
        params.put("map_type_" + mapType, CREATED.get(mapType));
        MapLogger.getLogger().logMetrics("MapStatistics", params);
    }
}
