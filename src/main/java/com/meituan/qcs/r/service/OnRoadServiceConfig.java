package com.meituan.qcs.r.service;

/**
 * What the app sets for the on-road service: its notification icon and the location upload pace.
 */
public interface OnRoadServiceConfig {
    int getNotificationIcon();

    boolean isWebSocketUploadEnabled();

    /** Whether locations are uploaded over the HTTP (rapi) channel. */
    boolean isEnabled();

    long getOnlineUploadInterval();

    int getOfflineUploadIntervalMinutes();
}
