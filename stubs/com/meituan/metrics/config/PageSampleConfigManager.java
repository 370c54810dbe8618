// Stand-in for the metrics SDK's per-page sampling config: whether CPU is sampled on a page (yes
// unless turned off).
package com.meituan.metrics.config;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class PageSampleConfigManager {
    private static final PageSampleConfigManager INSTANCE = new PageSampleConfigManager();
    private final Set<String> cpuOff = Collections.synchronizedSet(new HashSet<String>());

    public static PageSampleConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isCpuEnabled(String pageName) {
        return !cpuOff.contains(pageName);
    }

    public void setCpuEnabled(String pageName, boolean enabled) {
        if (enabled) {
            cpuOff.remove(pageName);
        } else {
            cpuOff.add(pageName);
        }
    }
}
