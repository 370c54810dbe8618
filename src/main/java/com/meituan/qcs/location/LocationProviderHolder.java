package com.meituan.qcs.location;

import android.content.Context;

import com.meituan.qcs.android.location.switchh.SwitchLocationProvider;

/** The process's one switch provider, so every client built for the app shares the vendor sources. */
final class LocationProviderHolder {
    private static LocationProviderHolder instance;

    final SwitchLocationProvider switchProvider = new SwitchLocationProvider();

    static synchronized LocationProviderHolder getInstance(Context context) {
        if (instance == null) {
            instance = new LocationProviderHolder();
        }
        return instance;
    }
}
