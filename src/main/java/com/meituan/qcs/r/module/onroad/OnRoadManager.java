package com.meituan.qcs.r.module.onroad;

/**
 * Holds the on-road module's settings, given by the app at start.
 */
public final class OnRoadManager {
    private static final OnRoadManager INSTANCE = new OnRoadManager();
    public IOrderOnRoadConfig config;

    public static OnRoadManager getInstance() {
        return INSTANCE;
    }
}
