/*
 * Restores the cached LBS config when the service locator has one and uses its provider type as
 * the location strategy, falling back to Tencent otherwise. It then starts the map style load,
 * keyed by package name, version name, channel and version code.
 */
package com.meituan.qcs.r.android.lbs;

import android.content.Context;

import com.meituan.qcs.location.LocationService;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.config.communication.ILbsConfig;

/**
 * Sets up location: restores the cached LBS config and picks the location provider it names.
 */
public final class LbsInitializer {
    private LbsInitializer() {
    }

    public static void init(Context context) {
        ILbsConfig lbsConfig = ServiceLocator.getService(ILbsConfig.class);
        // Default kept when no ILbsConfig service is registered.
        int provider = LocationService.STRATEGY_TENCENT;
        if (lbsConfig != null) {
            // Restore runs before the provider type is read, so the type comes from the restored
            // config.
            lbsConfig.restoreConfig(context);
            provider = lbsConfig.getLocationProviderType();
        }
        LocationService.setStrategy(provider, null);
        com.meituan.qcs.r.map.style.dynamic.MapStyleManager.getInstance().loadStyle(context, context.getPackageName(),
                com.meituan.qcs.tenant.android.BuildConfig.VERSION_NAME, com.meituan.qcs.tenant.android.AppConstants.UpdateConstants.CHANNEL,
                com.meituan.qcs.tenant.android.BuildConfig.VERSION_CODE);
    }
}
