package com.meituan.qcs.android.location.client.status;

/**
 * Told when a device state that affects positioning changes: key is one of wifi, gps, cell,
 * screen, foreground, bgLoc; value the new state; extra a free-form detail.
 */
public interface StatusListener {
    void onStatusChanged(String key, int value, String extra);
}
