/*
 * Adapts the Rx success callback of the mock registration request by passing the emitted object,
 * cast to Response, to handleRegisterResult together with the captured manager, registration Uri
 * and activity.
 */
package com.meituan.qcs.r.module.dev.core.network;

import android.app.Activity;
import android.net.Uri;

import com.dianping.nvnetwork.Response;

import rx.functions.Action1;

public final class MockRegisterSuccessAction implements Action1<Object> {
    private final QcsNVAppMockManager manager;
    private final Uri uri;
    private final Activity activity;

    private MockRegisterSuccessAction(QcsNVAppMockManager manager, Uri uri, Activity activity) {
        this.manager = manager;
        this.uri = uri;
        this.activity = activity;
    }

    public static Action1<Object> create(QcsNVAppMockManager manager, Uri uri, Activity activity) {
        return new MockRegisterSuccessAction(manager, uri, activity);
    }

    @Override
    public final void call(Object p1) {
        // The cast requires the observable to emit a Response; any other type throws
        // ClassCastException here.
        manager.handleRegisterResult(uri, activity, ((Response) p1));
    }
}
