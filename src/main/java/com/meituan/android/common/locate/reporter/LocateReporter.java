package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.locate.platform.sniffer.SnifferEvents;

/**
 * Wi-Fi scan pacing of the location SDK, from its settings preferences: the interval list used
 * from Android 9 on ("wifi_scan_intervals", comma separated ms) and the single interval before it.
 */
public final class LocateReporter {
    private static volatile LocateReporter instance;

    public long[] wifiScanIntervals = {15_000, 15_000, 30_000, 60_000};
    public long wifiScanInterval = 30_000;
    public final SnifferEvents.SnifferEvent wifiScanSnifferEvent = new SnifferEvents.SnifferEvent("sniffer_module_wifi", "type_wifi_start_scan");

    /** The install id the locators send ("uuid" in the preferences). */
    public volatile String uuid;

    private LocateReporter() {
        SharedPreferences prefs = ReporterPrefs.getPreferences();
        if (prefs == null) {
            return;
        }
        uuid = prefs.getString("uuid", null);
        wifiScanInterval = prefs.getLong("wifi_scan_interval", wifiScanInterval);
        String list = prefs.getString("wifi_scan_intervals", null);
        if (list != null) {
            String[] parts = list.split(",");
            long[] values = new long[parts.length];
            try {
                for (int i = 0; i < parts.length; i++) {
                    values[i] = Long.parseLong(parts[i].trim());
                }
                wifiScanIntervals = values;
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public static LocateReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (LocateReporter.class) {
                if (instance == null) {
                    instance = new LocateReporter();
                }
            }
        }
        return instance;
    }
}
