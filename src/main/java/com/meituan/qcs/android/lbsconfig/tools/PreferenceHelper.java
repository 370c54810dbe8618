/*
 * Keeps two integer settings, the map SDK type and the location provider type, in one private
 * preference file; each getter returns its argument while its key is unset.
 */
package com.meituan.qcs.android.lbsconfig.tools;

import android.content.Context;
import android.content.SharedPreferences;

/** The LBS config's own preference file. */
public final class PreferenceHelper {
    private static final String NAME = "qcs_lbs_config";
    private static final String KEY_MAP_SDK = "map_sdk_type";
    private static final String KEY_LOCATION_PROVIDER = "location_provider_type";

    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        // Using the application context keeps a passed-in activity from being held; every helper
        // made by from() reads the same file.
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper from(Context context) {
        return new PreferenceHelper(context);
    }

    public int getMapSdkType(int defaultValue) {
        return prefs.getInt(KEY_MAP_SDK, defaultValue);
    }

    public void setMapSdkType(int type) {
        // apply() saves in the background, and reads see the new value at once.
        prefs.edit().putInt(KEY_MAP_SDK, type).apply();
    }

    public int getLocationProviderType(int defaultValue) {
        return prefs.getInt(KEY_LOCATION_PROVIDER, defaultValue);
    }

    public void setLocationProviderType(int type) {
        prefs.edit().putInt(KEY_LOCATION_PROVIDER, type).apply();
    }
}
