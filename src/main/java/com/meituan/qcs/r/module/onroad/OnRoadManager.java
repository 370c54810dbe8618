package com.meituan.qcs.r.module.onroad;

/**
 * Holds the on-road module's settings, given by the app at start.
 */
public final class OnRoadManager {
    private static final OnRoadManager INSTANCE = new OnRoadManager();
    public IOrderOnRoadConfig config;
    /** The trip on the road now and its chained next order; null when there is none. */
    public volatile OnRoadModel.OnRoadOrder currentOrder;
    public volatile OnRoadModel.OnRoadChainOrderInfo chainOrderInfo;
    private final com.meituan.qcs.r.module.onroad.service.OnRoadService onRoadService =
            new com.meituan.qcs.r.module.onroad.service.OnRoadService();

    public OnRoadModel.OnRoadOrder getCurrentOrder() {
        return currentOrder;
    }

    public OnRoadModel.OnRoadChainOrderInfo getChainOrderInfo() {
        return chainOrderInfo;
    }

    public com.meituan.qcs.r.module.onroad.service.OnRoadService getOnRoadService() {
        return onRoadService;
    }

    public static OnRoadManager getInstance() {
        return INSTANCE;
    }
}
