package com.meituan.qcs.r.module.onroad;

/**
 * Settings of the on-road module that the app gives through its IOrderOnRoadConfig.
 */
public interface BaseConfig {

    /** The web pages of the on-road screens: whether they are on and the base URL they are served from. */
    interface ExceptionListener {
        boolean isEnabled();

        String getBaseUrl();
    }
}
