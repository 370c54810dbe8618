/*
 * Returns whatever Constants.getContextValue computes from the DeviceContext's Android Context,
 * passed back unchanged.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.Constants;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ContextDerivedSource implements InfoProvider {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Holds the shared DeviceContext. Its context field is read at each get(), not at
     * construction.
     */
    private final DeviceContext config;

    public ContextDerivedSource(final DeviceContext config) {
        this.config = config;
    }

    /**
     * Factory used in place of the constructor; a patch installed for it can return a different
     * InfoProvider.
     */
    public static InfoProvider create(final DeviceContext config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4cb3fccb5632f2af75a52968a84f462e", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4cb3fccb5632f2af75a52968a84f462e");
        }
        return new ContextDerivedSource(config);
    }

    @Override
    public Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "38d597b1200292fa57d9060a7cc8b867", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "38d597b1200292fa57d9060a7cc8b867");
        }
        DeviceContext config = this.config;
        Object[] configArgs = new Object[0];
        ChangeQuickRedirect configRedirect = DeviceContext.patchRedirect;
        // A patch for the matching DeviceContext method supplies a String result, and Constants is
        // not consulted.
        if (PatchProxy.isSupport(configArgs, config, configRedirect, false, "691201092e8a5c2448e4f215eca8adfd", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(configArgs, config, configRedirect, false, "691201092e8a5c2448e4f215eca8adfd");
        }
        // Nothing is cached, so each call recomputes the value from the current Context.
        return Constants.getContextValue(config.context);
    }
}
