/*
 * Single shared Runnable that calls DebugSwitch.enableWebViewDebugging; initDebugState posts it to
 * the main Looper when the offline debug marker file exists.
 */
package com.sankuai.ehcore.debug;

import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WebDebugTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final WebDebugTask INSTANCE = new WebDebugTask();

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // An accepted PatchProxy redirect runs instead, and WebView debugging is then not enabled
        // by this call.
        if (PatchProxy.isSupport(
                objArr, this, redirect, false, "9b7c417e3e2c48f39e9bbcb7239afd3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "9b7c417e3e2c48f39e9bbcb7239afd3d");
            return;
        }
        DebugSwitch.enableWebViewDebugging();
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }
}
