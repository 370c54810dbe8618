package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.locate.provider.LocationProvider2;

/**
 * Report and cache settings of the location SDK, kept in its settings preferences (ReporterPrefs)
 * and read again on each config update: cacheMode 0 = no system-API cache, 1 = cache for the
 * businesses in bizKeyWhitelist (comma separated), 2 = cache for every business.
 */
public class ReportConfig implements ReporterPrefs.ReportListener {
    private static volatile ReportConfig instance;

    public int cacheMode;
    public String bizKeyWhitelist;

    private ReportConfig(Context context) {
        reload(context);
        ReporterPrefs.addListener(this);
    }

    @Override
    public void onConfigChanged() {
        reload(LocationProvider2.context);
    }

    public static ReportConfig getInstance(Context context) {
        if (context == null) {
            return instance;
        }
        if (instance == null) {
            synchronized (ReportConfig.class) {
                if (instance == null) {
                    instance = new ReportConfig(context);
                }
            }
        }
        return instance;
    }

    /** Reads the settings again from the preferences. */
    public void reload(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(ReporterPrefs.PREFS, Context.MODE_PRIVATE);
        cacheMode = prefs.getInt("cache_mode", 0);
        bizKeyWhitelist = prefs.getString("biz_key_whitelist", "");
    }
}
