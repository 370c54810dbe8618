/*
 * Persists the last offered version string under one preference key. Reading before anything was
 * written returns the empty string.
 */
package com.meituan.qcs.r.module.update.data;

import com.meituan.qcs.r.module.toolkit.PreferenceStore;

/** The latest version the update check offered, kept across starts. */
public final class VersionStorage {

    private static final String KEY_LATEST = "update_latest_version";

    public static void setLatestUpdateVersion(String version) {
        PreferenceStore.getDefault().commitString(KEY_LATEST, version);
    }

    public static String getLatestUpdateVersion() {
        return PreferenceStore.getDefault().getString(KEY_LATEST, "");
    }
}
