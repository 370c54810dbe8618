package com.meituan.passport.utils;

/**
 * Click events of the login screens (through Analytics).
 */
public final class StatisticsUtils {
    private StatisticsUtils() {
    }

    public static void reportClick(Object page, String bid, String cid) {
        Analytics.reportClick(page, bid, cid);
    }
}
