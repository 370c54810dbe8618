/*
 * Stateless singleton that returns the build info string from Constants. A patch on this class,
 * then a static patch on BaseConfig, is checked before the Constants call.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.Constants;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BuildInfoProvider implements InfoProvider {

    /**
     * Eagerly created and shared by all callers. The class has no fields, so sharing it carries no
     * state.
     */
    private final static BuildInfoProvider INSTANCE = new BuildInfoProvider();

    public BuildInfoProvider() {

    }

    public static InfoProvider getInstance() {
        return INSTANCE;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bce77f5a7daeb20caee9f452b9c80cdd", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bce77f5a7daeb20caee9f452b9c80cdd");
        }
        // patch point of the holder's own method
        if (PatchProxy.isSupport(new Object[0], null, BaseConfig.patchRedirect, true, "87f60f35fed9ac24d9b8ee4ce7f00f64", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, BaseConfig.patchRedirect, true, "87f60f35fed9ac24d9b8ee4ce7f00f64");
        }
        // Recomputed on every call; nothing is cached here.
        return Constants.getBuildInfo();
    }
}
