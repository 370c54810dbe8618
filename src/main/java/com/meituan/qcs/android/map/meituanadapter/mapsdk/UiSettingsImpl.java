/*
 * Passes QcsMap UI switches for zoom controls and gestures one-for-one to the map SDK's settings
 * object.
 */
package com.meituan.qcs.android.map.meituanadapter.mapsdk;

import com.meituan.qcs.android.map.interfaces.UiSettings;

/** QcsMap control switches passed to the in-house map SDK's switches. */
final class UiSettingsImpl implements UiSettings {
    /**
     * The SDK type is written with its full name because it shares the simple name UiSettings with
     * the imported interface.
     */
    private final com.sankuai.meituan.mapsdk.maps.UiSettings settings;

    UiSettingsImpl(com.sankuai.meituan.mapsdk.maps.UiSettings settings) {
        this.settings = settings;
    }

    @Override
    public void setZoomControlsEnabled(boolean enabled) {
        settings.setZoomControlsEnabled(enabled);
    }

    @Override
    public void setAllGesturesEnabled(boolean enabled) {
        settings.setAllGesturesEnabled(enabled);
    }
}
