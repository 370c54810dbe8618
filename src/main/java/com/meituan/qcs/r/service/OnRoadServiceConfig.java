package com.meituan.qcs.r.service;

/**
 * What the app sets for the on-road service: its notification icon and the location upload pace.
 */
public interface OnRoadServiceConfig {
    int getNotificationIcon();

    boolean isWebSocketUploadEnabled();

    long getOnlineUploadInterval();

    int getOfflineUploadIntervalMinutes();
}
