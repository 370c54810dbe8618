/*
 * Receives the granted flags emitted by PermissionHelper2's permission requests and forwards a
 * true flag to the paired callback's onGranted.
 */
package com.meituan.qcs.r.module.toolkit;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;

/**
 * Each request in PermissionHelper2 builds a fresh subscriber paired with that request's callback.
 */
public final class PermissionSubscriber extends Subscriber<Boolean> {
    public static ChangeQuickRedirect patchRedirect;
    public final PermissionHelper2.PermissionCallback callback;
    public final PermissionHelper2 helper;

    public PermissionSubscriber(PermissionHelper2 helper, PermissionHelper2.PermissionCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
    }

    /**
     * Runs once per emitted flag. A null callback or a false flag does nothing. The flag is
     * unboxed only when a callback is set, so it must be non-null in that case.
     */
    @Override
    public final void onNext(Boolean aBoolean) {
        if (PatchProxy.isSupport(new Object[]{aBoolean}, (Object) this, patchRedirect, false, "2c6321aa9f82bed1d7408322d3bd3eba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aBoolean}, (Object) this, patchRedirect, false, "2c6321aa9f82bed1d7408322d3bd3eba");
        } else if (this.callback != null && aBoolean.booleanValue()) {
            this.callback.onGranted();
        }
    }
}
