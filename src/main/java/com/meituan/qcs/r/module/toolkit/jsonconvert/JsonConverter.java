package com.meituan.qcs.r.module.toolkit.jsonconvert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/** Converts beans to the plain maps handed to Flutter pages (through their JSON form). */
public final class JsonConverter {
    private static final Gson GSON = new Gson();

    private JsonConverter() {
    }

    /** The bean's JSON fields as a map; null gives an empty map. */
    public static Map<String, Object> toMap(Object bean) {
        if (bean == null) {
            return new HashMap<>();
        }
        Map<String, Object> map = GSON.fromJson(GSON.toJson(bean),
                new TypeToken<HashMap<String, Object>>() { }.getType());
        return map == null ? new HashMap<String, Object>() : map;
    }
}
