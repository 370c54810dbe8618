package com.meituan.qcs.r.module.login.network;

import com.meituan.qcs.r.module.login.passport.util.KickOutProcessor;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runs 1 s after a failed setToken on the main thread and passes the server's error message to
 * KickOutProcessor.
 */
public final class SetTokenManager$1$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SetTokenManager$1 callback;
    public final ApiException exception;

    public SetTokenManager$1$1(SetTokenManager$1 callback, ApiException apiException) {
        this.callback = callback;
        this.exception = apiException;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "49e44679505214377ca2903bd3e7803a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "49e44679505214377ca2903bd3e7803a");
            return;
        }
        KickOutProcessor.processKickOut(this.exception.msg);
    }
}
