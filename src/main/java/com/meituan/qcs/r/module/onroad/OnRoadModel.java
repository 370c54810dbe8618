package com.meituan.qcs.r.module.onroad;

/**
 * The on-road module's view of the current trip: the order's page settings and its chaining, held
 * by OnRoadManager.
 */
public final class OnRoadModel {

    /** The current on-road order and the page settings that come with it. */
    public static final class OnRoadOrder {
        public String orderId;
        public boolean flutterEnabled;
        /** Seconds the finish page waits before it goes back to work; -1 for none. */
        public int refreshInterval = -1;
        public boolean chainOrderEnabled;

        public boolean isFlutterEnabled() {
            return flutterEnabled;
        }

        public int getRefreshInterval() {
            return refreshInterval;
        }

        public boolean isChainOrderEnabled() {
            return chainOrderEnabled;
        }
    }

    /** The chaining of the current order: the order whose chaining switch the detail page turns. */
    public static final class OnRoadChainOrderInfo {
        public String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
