package com.meituan.passport.plugins;

import com.meituan.android.yoda.plugins.FingerPrintPlugin;

/**
 * Hands passport's fingerprint hook on to yoda: the fingerprint is read from the hook registered
 * in PassportPlugins at the time yoda asks.
 */
public class PassportPlugins$4 extends FingerPrintPlugin {
    private final PassportPlugins plugins;

    public PassportPlugins$4(PassportPlugins plugins) {
        this.plugins = plugins;
    }

    @Override
    public String getFingerPrint() {
        ExceptionHandler hook = plugins.fingerPrintHook.get();
        return hook == null ? null : hook.syncRequestfingerPrint();
    }
}
