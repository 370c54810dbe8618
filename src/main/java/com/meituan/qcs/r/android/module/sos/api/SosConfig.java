package com.meituan.qcs.r.android.module.sos.api;

/**
 * Whether the emergency (SOS) entry is offered (registered in ServiceLoader: SosConfigImpl).
 */
public interface SosConfig {
    boolean isSosAllowed(String modelName);
}
