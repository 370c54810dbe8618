/*
 * Wraps a BaseConfig so that get() returns a device id taken from the config's Android context.
 * of() builds a new wrapper for each call, and the id is fetched on every get() rather than stored
 * here. Before the fetch, a patch in this class's redirect may answer. After that, a patch in
 * BaseConfig.redirect, checked against the config instance, may answer instead.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.Constants;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ContextDeviceIdSupplier implements InfoProvider {
    public static ChangeQuickRedirect redirect;
    /**
     * The wrapped config is kept only to reach its context when get() runs.
     */
    private final BaseConfig context;

    public ContextDeviceIdSupplier(BaseConfig context) {
        this.context = context;
    }

    public static InfoProvider of(BaseConfig context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        return (InfoProvider) (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8863d57ce84631e9d2e30c830494b369", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8863d57ce84631e9d2e30c830494b369") : new ContextDeviceIdSupplier(context));
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a6f94b07f6ecdcaf7e67ef684992c1ad", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a6f94b07f6ecdcaf7e67ef684992c1ad");
        }
        BaseConfig config = this.context;
        Object[] configArgs = new Object[0];
        ChangeQuickRedirect configRedirect = BaseConfig.redirect;
        // The check passes the config as its target, not null, because the patch point belongs to
        // the config instance.
        if (PatchProxy.isSupport(configArgs, config, configRedirect, false, "731c99b698d6afb389368a320890fe1c", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(configArgs, config, configRedirect, false, "731c99b698d6afb389368a320890fe1c");
        }
        // Delegates to Constants.getDeviceId with the config's context and returns its result as
        // is, null included.
        return Constants.getDeviceId(config.context);
    }
}
