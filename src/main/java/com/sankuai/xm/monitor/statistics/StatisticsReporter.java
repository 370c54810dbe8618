/*
 * Records one caught exception twice: as a line in the SDK exception log, and as an sdk_exception
 * event in the monitoring buffer.
 */
package com.sankuai.xm.monitor.statistics;

import com.sankuai.xm.log.ExceptionHandler;
import com.sankuai.xm.monitor.MonitorManager;

import java.util.HashMap;
import java.util.Map;

/** Reports a caught exception to the SDK log and the monitoring events. */
public final class StatisticsReporter {
    private StatisticsReporter() {
    }

    public static void reportException(String module, String where, Throwable e) {
        ExceptionHandler.e(module, where + " " + e);
        Map<String, Object> v = new HashMap<>();
        v.put("module", module);
        v.put("where", where);
        // Stored as text from the throwable's toString, so every value in the event is a string.
        v.put("error", String.valueOf(e));
        MonitorManager.getInstance().log("sdk_exception", v);
    }
}
