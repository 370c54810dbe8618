/*
 * Reports whether the device appears rooted, as the Integer 1 or 0, through one shared instance.
 * get() first lets patches on its own redirect and on BaseConfig.redirect answer. Otherwise it
 * probes a fixed list of directories for a file named su. The outcome is stored in the static
 * field BaseConfig.rootState, so later calls reuse that value while it stays set and do not touch
 * the file system again.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public final class RootChecker implements InfoProvider {
    public static ChangeQuickRedirect redirect;
    /**
     * The class holds no fields of its own; the cached result lives in BaseConfig.
     */
    private static final RootChecker INSTANCE = new RootChecker();

    public static InfoProvider instance() {
        return INSTANCE;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "40b5827dca51f66b33c8847bf7a77e6b", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "40b5827dca51f66b33c8847bf7a77e6b");
        }
        Object[] configArgs = new Object[0];
        ChangeQuickRedirect configRedirect = BaseConfig.redirect;
        int rootState;
        if (PatchProxy.isSupport(configArgs, null, configRedirect, true, "97bb78cbafb2553314fae1286185a73d", 5188146770730811392L)) {
            // A patched result must be an Integer. Unboxing a null here would throw
            // NullPointerException.
            rootState = (Integer) PatchProxy.accessDispatch(configArgs, null, configRedirect, true, "97bb78cbafb2553314fae1286185a73d");
        } else {
            // 1 if an "su" binary exists in one of the usual locations, else 0; cached after the first check.
            if (BaseConfig.rootState == null) {
                // Each entry ends in a slash so that appending "su" gives a full file path; for
                // example, "/system/xbin/" becomes "/system/xbin/su".
                String[] paths = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/",
                        "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
                int i = 0;
                while (true) {
                    // The bound 8 matches the array length. Reaching it means none of the
                    // candidate files existed, so the state is recorded as 0.
                    if (i >= 8) {
                        BaseConfig.rootState = 0;
                        break;
                    }
                    String path = paths[i];
                    // The first file found stops the search. If only /system/xbin/su exists,
                    // checks run for i = 0, 1 and 2, and the loop then breaks with state 1.
                    if (new File(path + "su").exists()) {
                        BaseConfig.rootState = 1;
                        break;
                    }
                    i++;
                }
            }
            // Unboxes the cached value, which the branch above always sets before this point.
            rootState = BaseConfig.rootState;
        }
        return rootState;
    }
}
