/*
 * Logs a named event with an empty value map to the shared monitoring buffer.
 */
package com.sankuai.xm.monitor;

import java.util.HashMap;

/** Shortcut for events without values. */
public final class MonitorReporter {
    private MonitorReporter() {
    }

    public static void reportEvent(String name) {
        MonitorManager.getInstance().log(name, new HashMap<String, Object>());
    }
}
