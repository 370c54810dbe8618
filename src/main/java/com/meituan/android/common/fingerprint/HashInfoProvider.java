/*
 * Provides an audio-derived HashInfoWithNumber for the context held in a DeviceContext. The value
 * is collected once through AudioHashCollector and stored in the static DeviceContext.cachedInfo.
 * Later calls from any instance get that stored value. Two PatchProxy redirects can replace the
 * result before the cache is checked.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.info.HashInfoWithNumber;
import com.meituan.android.common.fingerprint.utils.AudioHashCollector;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HashInfoProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies the Android context passed to the collector; it is set once in the constructor.
     */
    private final DeviceContext cache;

    public HashInfoProvider(final DeviceContext deviceContext) {
        this.cache = deviceContext;
    }

    /**
     * A factory that a static redirect may replace; by default it builds a new provider around the
     * given DeviceContext.
     */
    public static InfoProvider create(final DeviceContext deviceContext) {
        Object[] args = {deviceContext};
        ChangeQuickRedirect redirect = HashInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "b627c38b2420ad5b0cbcb689f49fcd3d", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(args, null, redirect, true,
                    "b627c38b2420ad5b0cbcb689f49fcd3d");
        }
        return new HashInfoProvider(deviceContext);
    }

    @Override
    public final Object get() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HashInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b8574557dcf3fbe23912685abd73f47e", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(args, this, redirect, false, "b8574557dcf3fbe23912685abd73f47e");
        }
        DeviceContext deviceContext = this.cache;
        Object[] innerArgs = new Object[0];
        ChangeQuickRedirect innerRedirect = DeviceContext.changeQuickRedirect;
        // A redirect tied to this DeviceContext instance can return its own value, and the shared
        // cache is then left untouched.
        if (PatchProxy.isSupport(innerArgs, deviceContext, innerRedirect, false, "435971bd276f8d3c625d1b5f2981d7a5", 5188146770730811392L)) {
            return (HashInfoWithNumber) PatchProxy.accessDispatch(innerArgs, deviceContext, innerRedirect, false,
                    "435971bd276f8d3c625d1b5f2981d7a5");
        }
        // Computed once and cached
        if (DeviceContext.cachedInfo.audioHash != null) {
            // The cache is static, so a hash collected through one provider is also returned by
            // every other provider, even one built with a different DeviceContext.
            return DeviceContext.cachedInfo.audioHash;
        }
        // Reached only when nothing is cached yet.
        HashInfoWithNumber number = AudioHashCollector.getRecentAudioInfo(deviceContext.context);
        // If the collector returns null, null is stored and the next call collects again.
        DeviceContext.cachedInfo.audioHash = number;
        return number;
    }
}
