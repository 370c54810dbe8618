/*
 * Receives the result of a feedback submission for FeedBackActivity: on success it shows a success
 * toast and closes the activity, and on failure it shows the server's message or a generic
 * network-failure string. FeedBackActivity observes the request on the main thread, so both
 * methods run there.
 */
package com.meituan.qcs.r.android.module.feedback.ui.settings;

import android.text.TextUtils;

import com.meituan.qcs.r.android.module.feedback.R;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FeedbackSubmitCallback extends ApiCallback<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held strongly for the life of the request; FeedBackActivity's onDestroy unsubscribes so this
     * reference is not used after teardown.
     */
    private final FeedBackActivity activity;

    public FeedbackSubmitCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        Object[] args = {response};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f26d5f3c902ad5c7ab7f75c11d1dbaa3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f26d5f3c902ad5c7ab7f75c11d1dbaa3");
            return;
        }
        QcsToast.showSuccess(activity, R.string.feedback_submit);
        activity.finish();
    }

    @Override
    public final void onFailed(ApiException e) {
        Object[] args = {e};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "506f0cb115501f9fb13a06896e3fe920", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "506f0cb115501f9fb13a06896e3fe920");
            return;
        }
        // An empty or null msg, such as a failure carrying no text, falls back to the
        // net_request_failed string, so the error toast still has text.
        String message = TextUtils.isEmpty(e.msg) ? activity.getString(R.string.net_request_failed) : e.msg;
        QcsToast.showError(activity, message);
    }
}
