package com.meituan.qcs.r.module.config;

/** App-flavour switches the config module asks (registered in ServiceLoader: ConfigHookImpl). */
public interface IConfigHook {

    boolean isTenantFast();

    /** Whether the flavour turns the login float on; no flavour here does. */
    default boolean shouldShowLoginFloat() {
        return false;
    }
}
