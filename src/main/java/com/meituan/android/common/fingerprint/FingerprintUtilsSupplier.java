/*
 * Wraps a BaseConfig so that get() returns a string built by Constants.buildInfo from the config's
 * options and context. of() creates a new wrapper for each call, and the string is rebuilt on
 * every get(). Before it is built, a patch in this class's redirect may supply the result. After
 * that, a patch in BaseConfig.redirect, checked on the config instance, may supply it instead.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.Constants;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintUtilsSupplier implements InfoProvider {
    public static ChangeQuickRedirect redirect;
    /**
     * Both its options and its context fields are read, so both must be ready before get() is
     * called.
     */
    private final BaseConfig context;

    public FingerprintUtilsSupplier(BaseConfig context) {
        this.context = context;
    }

    public static InfoProvider of(BaseConfig context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        return (InfoProvider) (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "19fb563d8b6a9d7982d01e98e295c008", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "19fb563d8b6a9d7982d01e98e295c008") : new FingerprintUtilsSupplier(context));
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "871c67e3aba7ffa66f8ddeab2e9f1087", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "871c67e3aba7ffa66f8ddeab2e9f1087");
        }
        BaseConfig config = this.context;
        Object[] configArgs = new Object[0];
        ChangeQuickRedirect configRedirect = BaseConfig.redirect;
        // A patched result from the config's hook is cast to String, the same type buildInfo
        // produces.
        if (PatchProxy.isSupport(configArgs, config, configRedirect, false, "02144e273df365aa4e403867ffafc46c", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(configArgs, config, configRedirect, false, "02144e273df365aa4e403867ffafc46c");
        }
        // Options are passed before context. buildInfo's output is returned directly, with no
        // caching here.
        return Constants.buildInfo(config.options, config.context);
    }
}
