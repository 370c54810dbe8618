/*
 * Packages one callback invocation, meaning the callback and its type, level and message, into a
 * Runnable so it can be run later. run passes the stored values to the static
 * ReporterCallback.dispatch with the owner first, unless a PatchProxy redirect handles the call.
 */
package com.meituan.android.common.kitefly;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ReporterCallbackTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    public final KiteflyReporter.ReporterCallback owner;
    public final int type;
    public final int level;
    public final String message;

    /**
     * Values are only stored, not checked, so a null callback or message reaches dispatch
     * unchanged.
     */
    public ReporterCallbackTask(KiteflyReporter.ReporterCallback reporterCallback, int type, int level, String message) {
        this.owner = reporterCallback;
        this.type = type;
        this.level = level;
        this.message = message;
    }

    @Override
    public final void run() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b01b0c3d6e415505d71f6df9b8490ebf", 5188146770730811392L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b01b0c3d6e415505d71f6df9b8490ebf");
            return;
        }
        KiteflyReporter.ReporterCallback.dispatch(this.owner, this.type, this.level, this.message);
    }
}
