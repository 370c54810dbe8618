package com.meituan.qcs.r.module.homepage.api.listener;

import java.util.Map;

/**
 * Receives the outcome of a permission request: permission alias -> status code.
 */
public interface PermissionCallback {
    void onResult(Map statusMap);
}
