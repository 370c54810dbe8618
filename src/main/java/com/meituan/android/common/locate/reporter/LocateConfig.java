/*
 * Process-wide holder of scan and trigger intervals; each getInstance call reloads every field
 * from the preferences, falling back to the same defaults, and returns the one shared object.
 */
package com.meituan.android.common.locate.reporter;

import android.content.SharedPreferences;

/** Scan and trigger intervals (ms) of the location SDK, from its settings preferences. */
public final class LocateConfig {
    private static final LocateConfig INSTANCE = new LocateConfig();

    /**
     * Defaults in milliseconds: 30 s between scans and 10 s for each trigger; they remain in force
     * while no preferences are available.
     */
    public long minScanInterval = 30_000;
    public long cellLocationInterval = 10_000;
    public long cellScanInterval = 10_000;
    public long networkTriggerInterval = 10_000;
    public long serviceStateInterval = 10_000;
    public long signalStrengthInterval = 10_000;

    public static LocateConfig getInstance() {
        SharedPreferences prefs = ReporterPrefs.getPreferences();
        // With no preferences the previously loaded values are kept, not reset to the defaults.
        if (prefs != null) {
            INSTANCE.minScanInterval = prefs.getLong("min_scan_interval", 30_000);
            INSTANCE.cellLocationInterval = prefs.getLong("cell_location_interval", 10_000);
            INSTANCE.cellScanInterval = prefs.getLong("cell_scan_interval", 10_000);
            INSTANCE.networkTriggerInterval = prefs.getLong("network_trigger_interval", 10_000);
            INSTANCE.serviceStateInterval = prefs.getLong("service_state_interval", 10_000);
            INSTANCE.signalStrengthInterval = prefs.getLong("signal_strength_interval", 10_000);
        }
        return INSTANCE;
    }
}
