package com.meituan.banma.base.common.analytics;

/** Holds the analytics sink the host installed. */
public final class AnalyticsManager {
    public static EventLogger eventLogger;
}
