package com.meituan.passport.pojo.request;

import java.util.HashMap;
import java.util.Map;

/**
 * A passport request: adds its fields to the request map, tells whether all are set, and resets.
 * Extra named values (e.g. "fromOrderFragment") ride along in a side map.
 */
public abstract class BaseRequest {
    private final Map<String, Object> extraParams = new HashMap<>();

    public abstract void addParams(Map<String, Object> map);

    public abstract boolean isComplete();

    public abstract void reset();

    public Object getParam(String key) {
        return extraParams.get(key);
    }

    public void putParam(String key, Object value) {
        extraParams.put(key, value);
    }

    /** Skips null values, so an unset field never reaches the request. */
    protected final void addParam(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
