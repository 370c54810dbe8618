package com.meituan.qcs.r.module.homepage.api;

import java.util.Map;

/** The work-bench component cache the Flutter home page keeps on the native side. */
public interface IConfigModuleCache {
    Object getBenchComponentCache();

    void updateBenchComponentCache(Map map);

    void updateBenchComponentCacheAlias(Map map);

    /** The driver changed provider; cached components of the old one no longer apply. */
    void changeProvider(String driverId);
}
