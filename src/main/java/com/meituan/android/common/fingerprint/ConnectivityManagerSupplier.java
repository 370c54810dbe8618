/*
 * Wraps a BaseConfig so that get() returns the ConnectivityManager system service from the
 * config's Android context. of() creates a new wrapper on each call, and get() looks the service
 * up each time it runs. Before the lookup, a patch in this class's redirect may supply the result.
 * After that, a patch in BaseConfig.redirect may supply it, and that check is made against the
 * config object itself rather than statically.
 */
package com.meituan.android.common.fingerprint;

import android.net.ConnectivityManager;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConnectivityManagerSupplier implements InfoProvider {
    public static ChangeQuickRedirect redirect;
    /**
     * Only the config's context field is read. It must be non-null by the time get() runs.
     */
    private final BaseConfig context;

    public ConnectivityManagerSupplier(BaseConfig context) {
        this.context = context;
    }

    public static InfoProvider of(BaseConfig context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        return (InfoProvider) (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7401fe3c746921b39bde395df373739b", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7401fe3c746921b39bde395df373739b") : new ConnectivityManagerSupplier(context));
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3ce950e163d85c1175178440dcc3e1b8", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3ce950e163d85c1175178440dcc3e1b8");
        }
        BaseConfig config = this.context;
        Object[] configArgs = new Object[0];
        ChangeQuickRedirect configRedirect = BaseConfig.redirect;
        if (PatchProxy.isSupport(configArgs, config, configRedirect, false, "f29c181aac9d959011e2d23842a252e7", 5188146770730811392L)) {
            return (ConnectivityManager) PatchProxy.accessDispatch(configArgs, config, configRedirect, false,
                    "f29c181aac9d959011e2d23842a252e7");
        }
        // "connectivity" is the platform's name for the connectivity service. If getSystemService
        // returns null, the cast leaves it null and the caller receives null.
        return (ConnectivityManager) config.context.getSystemService("connectivity");
    }
}
