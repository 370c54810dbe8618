/*
 * Login hook whose availability follows the loginHookEnabled flag of the config that ConfigManager
 * holds, while its execute step does nothing.
 */
package com.meituan.qcs.tenant.android;

import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.login.config.ILoginHook;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginHookImpl implements ILoginHook {

    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = "LoginHookImpl";

    @Override
    public final boolean isAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4fdd5aa9b39eed469f2ed03768ddc09b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4fdd5aa9b39eed469f2ed03768ddc09b")).booleanValue();
        }
        // The config is fetched on every call and no local copy is kept.
        return ConfigManager.getInstance().getConfig().loginHookEnabled;
    }

    /**
     * The body is empty, so running the hook has no effect even when isAvailable returns true.
     */
    @Override
    public final void execute() {
    }
}
