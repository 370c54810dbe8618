/*
 * Token-refresh request that adds no fields and always counts as complete.
 */
package com.meituan.passport.pojo.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of a token refresh.
 */
public final class RefreshRequest extends BaseRequest {
    @Override
    public void addParams(Map<String, Object> map) {
    }

    @Override
    public boolean isComplete() {
        return true;
    }

    @Override
    public void reset() {
    }

    /**
     * Builds a fresh map on each call; since addParams adds nothing, the map is empty.
     */
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        addParams(map);
        return map;
    }
}
