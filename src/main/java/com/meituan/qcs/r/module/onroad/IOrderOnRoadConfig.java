package com.meituan.qcs.r.module.onroad;

/**
 * The app's settings for the on-road (in trip) pages (set on OnRoadManager at start).
 */
public interface IOrderOnRoadConfig {
    /** Whether the on-road web pages are on, and their base URL. */
    BaseConfig.ExceptionListener getWebConfig();
}
