package com.meituan.qcs.r.plugins.dispatch.notify;

import java.util.Map;

/**
 * Handles one notification from the Flutter side ({"name": ..., "params": {...}}); true when handled.
 */
public interface NotifyHandler {
    boolean handleNotify(Map notification);
}
