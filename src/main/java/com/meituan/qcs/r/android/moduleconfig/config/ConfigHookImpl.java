/*
 * Supplies the config module's tenant-fast flag. isTenantFast returns a patched result when
 * PatchProxy finds a redirect in changeRedirect. Otherwise it compares two different string
 * literals, so the unpatched answer is always false.
 */
package com.meituan.qcs.r.android.moduleconfig.config;

import android.text.TextUtils;

import com.meituan.qcs.r.module.config.IConfigHook;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfigHookImpl implements IConfigHook {
    public static ChangeQuickRedirect changeRedirect;

    @Override
    public final boolean isTenantFast() {
        // Both values are fixed at build time.
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "ccb77f49393beaa2a99b220015d14228", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "ccb77f49393beaa2a99b220015d14228")).booleanValue() : TextUtils.equals("tenant", "fast");
    }
}
