/*
 * Holds one process-wide TrafficConfig carrying a map SDK type and a location provider type, and
 * mirrors those two values in preferences. readCache loads the stored values into the held config,
 * while writeCache swaps in a given config and stores its two values back.
 */
package com.meituan.qcs.android.lbsconfig;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.qcs.android.lbsconfig.config.TrafficConfig;
import com.meituan.qcs.android.lbsconfig.tools.PreferenceHelper;
import com.meituan.qcs.logger.QcsLogger;

public final class LbsTrafficConfigFetcher {

    public TrafficConfig trafficConfig;
    private static final String TAG = "LbsTrafficConfigFetcher";

    private LbsTrafficConfigFetcher() {
        trafficConfig = new TrafficConfig();
    }

    public static LbsTrafficConfigFetcher getInstance() {
        return SingletonHolder.getInstance();
    }

    @NonNull
    public final synchronized TrafficConfig getTrafficConfig() {
        return trafficConfig;
    }

    public final void readCache(Context context) {
        // 1 is the value passed to each preference getter before any stored value is read.
        int mapType = 1;
        int locType = 1;
        mapType = PreferenceHelper.from(context).getMapSdkType(mapType);
        locType = PreferenceHelper.from(context).getLocationProviderType(locType);
        trafficConfig.setMapSdkType(mapType);
        trafficConfig.setLocationProviderType(locType);
        QcsLogger.log(TAG, "readCache-map:" + mapType + ";loc:" + locType);
    }

    public final void writeCache(Context context, TrafficConfig trafficConfig) {
        // The held reference is replaced, so later getTrafficConfig calls return the caller's
        // object itself.
        this.trafficConfig = trafficConfig;
        PreferenceHelper.from(context).setLocationProviderType(trafficConfig.getLocationProviderType());
        PreferenceHelper.from(context).setMapSdkType(trafficConfig.getMapSdkType());
    }

    static final class SingletonHolder {
        /**
         * Created when the holder class is first initialized, which happens on the first
         * getInstance call.
         */
        private static LbsTrafficConfigFetcher INSTANCE = new LbsTrafficConfigFetcher();

        public static LbsTrafficConfigFetcher getInstance() {
            return INSTANCE;
        }
    }
}
