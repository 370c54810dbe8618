package com.sankuai.xm.extend;

/** The SDK's remote configuration values. */
public interface HornConfig {
    String getConfigValue(String key);
}
