// Stand-in for the metrics SDK's remote config: which pages are monitored (all unless turned off).
package com.meituan.metrics.config;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class MetricsConfigManager {
    private static final MetricsConfigManager INSTANCE = new MetricsConfigManager();
    private final Set<String> disabledPages = Collections.synchronizedSet(new HashSet<String>());

    public static MetricsConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isPageEnabled(String pageName) {
        return pageName != null && !disabledPages.contains(pageName);
    }

    public void setPageEnabled(String pageName, boolean enabled) {
        if (enabled) {
            disabledPages.remove(pageName);
        } else {
            disabledPages.add(pageName);
        }
    }
}
