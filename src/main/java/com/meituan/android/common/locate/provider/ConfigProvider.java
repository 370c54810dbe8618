package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.meituan.android.common.locate.reporter.ReporterPrefs;

/** Device-dependent switches of the location SDK. */
public final class ConfigProvider {
    private static final ConfigProvider INSTANCE = new ConfigProvider();

    /** Whether Wi-Fi scans must be paced (the system throttles them from Android 9 on). */
    public boolean limitScanFrequency;
    public boolean fastLocateEnabled;

    public static ConfigProvider getInstance(Context context) {
        SharedPreferences prefs = ReporterPrefs.getPreferences();
        boolean throttled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        INSTANCE.limitScanFrequency = prefs == null ? throttled : prefs.getBoolean("limit_scan_frequency", throttled);
        INSTANCE.fastLocateEnabled = prefs != null && prefs.getBoolean("enable_fast_locate", false);
        return INSTANCE;
    }
}
