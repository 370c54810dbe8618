package com.meituan.qcs.r.module.dev.core.lbs;

import com.meituan.qcs.r.module.dev.api.ILbsDebugConfig;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;

/**
 * The location/navigation debug settings the debug kit sets (Flutter cacheValue keys
 * "debugkit_*", mock notifies), kept in the "debug" preferences so they last across starts.
 * Writes are committed at once, so a read right after a set sees it. Nothing stored reads as ""
 * for the texts and 0 for the map types.
 */
public class ILbsDebugConfigImpl implements ILbsDebugConfig {
    static final String KEY_DEFAULT_NAV_CONFIG = "debugkit_defaultNavConfig";
    static final String KEY_MOCK_LOCATION = "debugkit_mockLocation";
    static final String KEY_MOCK_LOC_MAP_TYPE = "debugkit_mockLocMapType";
    static final String KEY_MOCK_NAV_MAP_TYPE = "debugkit_mockNavMapType";

    private static PreferenceStore store() {
        return PreferenceStore.getInstance("debug");
    }

    @Override
    public String getDefaultNavConfig() {
        return store().getString(KEY_DEFAULT_NAV_CONFIG, "");
    }

    @Override
    public void setDefaultNavConfig(String config) {
        store().commitString(KEY_DEFAULT_NAV_CONFIG, config);
    }

    @Override
    public String getMockLocation() {
        return store().getString(KEY_MOCK_LOCATION, "");
    }

    @Override
    public void setMockLocation(String location) {
        store().commitString(KEY_MOCK_LOCATION, location);
    }

    @Override
    public int getMockLocMapType() {
        return store().getInt(KEY_MOCK_LOC_MAP_TYPE, 0);
    }

    @Override
    public void setMockLocMapType(int type) {
        store().commitInt(KEY_MOCK_LOC_MAP_TYPE, type);
    }

    @Override
    public int getMockNavMapType() {
        return store().getInt(KEY_MOCK_NAV_MAP_TYPE, 0);
    }

    @Override
    public void setMockNavMapType(int type) {
        store().commitInt(KEY_MOCK_NAV_MAP_TYPE, type);
    }
}
