/*
 * Supplies the passport library's synchronous fingerprint request by delegating to the
 * IPassPortConfig passed in at construction.
 */
package com.meituan.qcs.r.module.login.passport.impl;

import com.meituan.passport.plugins.ExceptionHandler;
import com.meituan.qcs.r.module.login.passport.api.IPassPortConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FingerPrintHookImpl extends ExceptionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null, including when the constructor is dispatched through PatchProxy before the
     * assignment.
     */
    private IPassPortConfig iPassPortConfig;

    public FingerPrintHookImpl(IPassPortConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "59d3239ff45082dca6748f856941817b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "59d3239ff45082dca6748f856941817b");
            return;
        }
        iPassPortConfig = config;
    }

    /**
     * 这里调用了getFingerPrint, 最好提前准备好获取指纹的所有条件.
     */
    @Override
    public String syncRequestfingerPrint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c6667297d9ffe1042ba8ebcb0f5e77e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c6667297d9ffe1042ba8ebcb0f5e77e");
        }
        // A null config yields an empty string rather than null, unlike the location hook, which
        // throws in the same case.
        if (iPassPortConfig == null) {
            return "";
        }
        // Runs on the caller's thread, so any slow work inside getFingerPrint delays the request
        // that asked for it.
        return iPassPortConfig.getFingerPrint();
    }
}
