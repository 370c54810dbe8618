package com.meituan.qcs.r.module.onroad;

/**
 * Holds the on-road module's settings, given by the app at start.
 */
public final class OnRoadManager {
    private static final OnRoadManager INSTANCE = new OnRoadManager();
    /** The remote config's Flutter page name of the trip pages. */
    private static final String IN_TRIP_FLUTTER_PAGE = "inTripFlutterEnable";
    public IOrderOnRoadConfig config;
    /** The trip on the road now and its chaining; null until the app loads a going order. */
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

    /**
     * Called when the app has loaded the going order's info: the order becomes the current one,
     * with its trip pages in Flutter when the remote config turns Flutter on for them and with the
     * chaining switch when the app config shows it; the detail page turns its chaining.
     */
    public void setCurrentOrder(String orderId) {
        com.meituan.qcs.r.module.config.model.RemoteConfig remote =
                com.meituan.qcs.r.module.config.ConfigManager.getInstance().getConfig();
        OnRoadModel.OnRoadOrder order = new OnRoadModel.OnRoadOrder();
        order.orderId = orderId;
        order.flutterEnabled = remote.enableFlutter && remote.enableFlutterPage != null
                && remote.enableFlutterPage.contains(IN_TRIP_FLUTTER_PAGE);
        order.chainOrderEnabled = com.meituan.qcs.r.module.config.ConfigManager2.getInstance().getConfig().showContinuousOrderSwitch;
        OnRoadModel.OnRoadChainOrderInfo chain = new OnRoadModel.OnRoadChainOrderInfo();
        chain.orderId = orderId;
        currentOrder = order;
        chainOrderInfo = chain;
    }

    public com.meituan.qcs.r.module.onroad.service.OnRoadService getOnRoadService() {
        return onRoadService;
    }

    public static OnRoadManager getInstance() {
        return INSTANCE;
    }
}
