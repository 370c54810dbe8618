/*
 * Bridges remote configuration to the location traffic config: restoreConfig() loads the cached
 * TrafficConfig, and applyConfig() copies two navigation strategy fields from a RemoteConfig into
 * a new TrafficConfig and writes it to that cache through LbsTrafficConfigFetcher. The two getters
 * read neither the cache nor any RemoteConfig.
 */
package com.meituan.qcs.r.android.horn;

import android.content.Context;

import com.meituan.qcs.android.lbsconfig.LbsTrafficConfigFetcher;
import com.meituan.qcs.android.lbsconfig.config.TrafficConfig;
import com.meituan.qcs.r.module.config.communication.ILbsConfig;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

public class ILbsConfigImpl implements ILbsConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.meituan.qcs.r.module.config.communication.ILbsConfig
    public final void restoreConfig(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "184d6393c4a1dd5b748b5554668e315f", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "184d6393c4a1dd5b748b5554668e315f");
            return;
        }
        LbsTrafficConfigFetcher.getInstance().readCache(context);
    }

    @Override // com.meituan.qcs.r.module.config.communication.ILbsConfig
    public final void applyConfig(Context context, RemoteConfig remoteConfig) {
        if (PatchProxy.isSupport(new Object[]{context, remoteConfig}, this, changeQuickRedirect, false, "fb6f6943b75a6b76e9d3f3a8a144c53d", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{context, remoteConfig}, this, changeQuickRedirect, false, "fb6f6943b75a6b76e9d3f3a8a144c53d");
            return;
        }
        // A null config leaves the cache as it was.
        if (remoteConfig == null) {
            return;
        }
        TrafficConfig trafficConfig = new TrafficConfig();
        // navLocationStrategy maps to locationProviderType and navStrategy to mapSdkType, copied
        // without checks, so whatever values arrived are cached as they are.
        trafficConfig.locationProviderType = remoteConfig.navLocationStrategy;
        trafficConfig.mapSdkType = remoteConfig.navStrategy;
        LbsTrafficConfigFetcher.getInstance().writeCache(context, trafficConfig);
    }

    @Override // com.meituan.qcs.r.module.config.communication.ILbsConfig
    public final int getLocationProviderType() {
        // Fixed at 1 no matter what applyConfig() cached.
        return 1;
    }

    @Override // com.meituan.qcs.r.module.config.communication.ILbsConfig
    public final int getMapSdkType() {
        // Also fixed at 1, independent of remoteConfig.navStrategy.
        return 1;
    }
}
