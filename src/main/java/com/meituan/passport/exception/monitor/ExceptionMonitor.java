/*
 * An eagerly created singleton that turns one ApiException into one SkyEye report under
 * biz_passport and login_error, folding the code into the event name and copying code, message and
 * type into the metrics.
 */
package com.meituan.passport.exception.monitor;

import com.meituan.passport.exception.ApiException;
import com.sankuai.meituan.skyeye.library.core.SkyEyeReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports API errors that started a recovery (verification, retry) to the login monitor.
 */
public final class ExceptionMonitor {
    private static final ExceptionMonitor INSTANCE = new ExceptionMonitor();

    private ExceptionMonitor() {
    }

    public static ExceptionMonitor getInstance() {
        return INSTANCE;
    }

    public void report(ApiException e) {
        if (e == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("code", e.code);
        map.put("message", e.getMessage());
        map.put("type", e.type);
        // For example, code 101 gives the event name login_error_101.
        SkyEyeReporter.reportWithMessage("biz_passport", "login_error", "login_error_" + e.code, e.getMessage(), map);
    }
}
