/*
 * Persists one driver under a single preference key as Gson JSON. save overwrites or removes that
 * entry, and load rebuilds a DefaultQcsDriver from it.
 */
package com.meituan.qcs.r.user.cache;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.user.bean.DefaultQcsDriver;
import com.meituan.qcs.r.user.bean.QcsDriver;

/**
 * Stores the driver as JSON in the app's default preferences.
 */
public class DriverCacheImpl implements DriverCache {
    static final String KEY_DRIVER = "qcs_driver_cache";
    private final Gson gson = new Gson();

    @NonNull
    @Override
    public QcsDriver load() {
        String json = PreferenceStore.getDefault().getString(KEY_DRIVER, null);
        // A missing or empty entry skips parsing and yields the default driver.
        if (!TextUtils.isEmpty(json)) {
            try {
                DefaultQcsDriver driver = gson.fromJson(json, DefaultQcsDriver.class);
                // fromJson gives null for JSON text that is just null, which also falls back to
                // the default driver.
                if (driver != null) {
                    return driver;
                }
            } catch (JsonParseException e) {
                // a damaged entry counts as no driver
            }
        }
        return DefaultQcsDriver.createDefault();
    }

    @Override
    public void save(QcsDriver driver) {
        // Saving null removes the entry, so the next load returns the logged-out default.
        if (driver == null) {
            PreferenceStore.getDefault().remove(KEY_DRIVER);
        } else {
            PreferenceStore.getDefault().commitString(KEY_DRIVER, gson.toJson(driver));
        }
    }
}
