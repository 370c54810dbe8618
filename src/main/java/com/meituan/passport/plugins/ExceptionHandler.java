package com.meituan.passport.plugins;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Host hook: the device fingerprint sent with risk-checked passport requests (null: none).
 */
public class ExceptionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String syncRequestfingerPrint() {
        return null;
    }
}
