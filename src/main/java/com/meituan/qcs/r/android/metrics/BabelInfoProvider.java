/*
 * Supplies app identity values to the Babel reporting library by overriding BabelConfig getters.
 * Each getter reads either from the Context given at construction or from static helpers, and
 * computes its value anew on every call with nothing cached. The token, build number, channel and
 * UUID getters all use the stored Context.
 */
package com.meituan.qcs.r.android.metrics;

import android.content.Context;

import com.meituan.android.common.babel.BabelConfig;
import com.meituan.android.common.channel.ChannelReader;
import com.meituan.qcs.tenant.android.R;
import com.meituan.qcs.r.module.toolkit.AppInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;

public final class BabelInfoProvider extends BabelConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held for resource and channel lookups for the lifetime of this config object.
     */
    private Context context;

    public BabelInfoProvider(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a962ee15de7c4c92f6a76bedb9b812d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a962ee15de7c4c92f6a76bedb9b812d8");
            return;
        }
        // Assigned only when no replacement constructor body is dispatched; if one is, the early
        // return leaves this field null.
        this.context = context;
    }

    @Override // com.meituan.android.common.babel.BabelConfig
    public final String getAppVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "24f9e4209b37b3b67a521f98da4cdd14", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "24f9e4209b37b3b67a521f98da4cdd14");
        }
        return String.valueOf(AppInfo.getVersionCode());
    }

    @Override // com.meituan.android.common.babel.BabelConfig
    public final String getToken() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f6aecdea9d704dd16c1c022051a9f6b3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f6aecdea9d704dd16c1c022051a9f6b3");
        }
        return this.context.getResources().getString(R.string.perf_token);
    }

    @Override // com.meituan.android.common.babel.BabelConfig
    public final String getBuildNumber() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7a2bcf437f29a7a1e711af9c196ff6ce", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7a2bcf437f29a7a1e711af9c196ff6ce");
        }
        return ChannelReader.getValue(this.context, "buildNum");
    }

    @Override // com.meituan.android.common.babel.BabelConfig
    public final String getChannel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "037a8413195a9f96120f23e31f130b06", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "037a8413195a9f96120f23e31f130b06");
        }
        return ChannelReader.getChannel(this.context);
    }

    @Override // com.meituan.android.common.babel.BabelConfig
    public final String getUuid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7477fbcc1b12343aac30440e628bec7f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7477fbcc1b12343aac30440e628bec7f");
        }
        return GetUUID.getInstance().loadUUIDFromLocalCacheInstant(this.context);
    }
}
