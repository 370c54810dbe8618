package com.meituan.qcs.r.module.config.communication;

import android.content.Context;

import com.meituan.qcs.r.module.config.model.RemoteConfig;

/**
 * The app's LBS settings (registered in ServiceLoader: ILbsConfigImpl).
 */
public interface ILbsConfig {
    void restoreConfig(Context context);

    void applyConfig(Context context, RemoteConfig remoteConfig);

    int getLocationProviderType();

    int getMapSdkType();

    /** How navigation picks its location source; 1 unless the LBS settings say otherwise. */
    default int getNavLocationStrategy() {
        return 1;
    }

    /** Which navigation strategy runs; 1 unless the LBS settings say otherwise. */
    default int getNavStrategy() {
        return 1;
    }
}
