/*
 * Adapts the Rx error callback of the mock registration request: each Throwable goes, with the
 * captured activity, to QcsNVAppMockManager.handleRegisterError, which logs it and shows an error
 * toast.
 */
package com.meituan.qcs.r.module.dev.core.network;

import android.app.Activity;

import rx.functions.Action1;

public final class MockRegisterErrorAction implements Action1<Throwable> {
    private final Activity activity;

    private MockRegisterErrorAction(Activity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(Activity activity) {
        return new MockRegisterErrorAction(activity);
    }

    @Override
    public final void call(Throwable p1) {
        QcsNVAppMockManager.handleRegisterError(activity, p1);
    }
}
