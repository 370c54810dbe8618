/*
 * Abstract network setup where subclasses must supply a RawCall.Factory and may override the
 * defaults for environment and interceptors.
 */
package com.meituan.passport.plugins;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Collections;
import java.util.List;

public abstract class NetConfig {
    public static final int OFFLINE_TEST = 3;
    public static final int ONLINE = 1;
    public static final int ONLINE_TEST = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract RawCall.Factory getCallFactory();

    /**
     * Defaults to 1, equal to ONLINE; an override can return ONLINE_TEST (2) or OFFLINE_TEST (3).
     */
    public int getNetEnv() {
        return 1;
    }

    public List<Interceptor> addInterceptors() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "0710e9818e6ff8ccb1e26cc6fee36f15", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(params, this, redirect, false, "0710e9818e6ff8ccb1e26cc6fee36f15");
        }
        // Collections.emptyList is immutable, so callers must not add to the default result.
        return Collections.emptyList();
    }
}
