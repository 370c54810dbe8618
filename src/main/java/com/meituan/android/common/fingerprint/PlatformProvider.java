/*
 * Reports the platform as the fixed string "android" through a shared stateless instance. get()
 * yields first to a patch on this class, then to a static patch on BaseConfig.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PlatformProvider implements InfoProvider {
    /**
     * Eagerly created shared instance; the class has no fields.
     */
    private final static PlatformProvider INSTANCE = new PlatformProvider();

    public PlatformProvider() {

    }

    public static InfoProvider getInstance() {
        return INSTANCE;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1919b8436f118182cd886cf20c13390b", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1919b8436f118182cd886cf20c13390b");
        }
        // patch point of the holder's own method
        if (PatchProxy.isSupport(new Object[0], null, BaseConfig.patchRedirect, true, "2686f93e3f3171d4e0542c4bef72deab", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, BaseConfig.patchRedirect, true, "2686f93e3f3171d4e0542c4bef72deab");
        }
        // A literal, not read from the device, so it never varies unless a patch replaces it.
        return "android";
    }
}
