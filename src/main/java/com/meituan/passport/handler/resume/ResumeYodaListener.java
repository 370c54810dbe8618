/*
 * Receives the outcome of a verification started by ResumeErrorHandler.handleVerification and
 * feeds it into that handler's subject. A successful response calls the handler's RetryCallback
 * with the request code, the response data and the stored scene, then subscribes the subject to
 * the retried Observable. Cancel and error each end the subject with an ApiException.
 */
package com.meituan.passport.handler.resume;

import android.text.TextUtils;

import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResumeYodaListener implements YodaResponseListener {
    public static ChangeQuickRedirect sRedirect;

    public final ResumeErrorHandler outer;
    public final String scene;

    public ResumeYodaListener(ResumeErrorHandler outer, String scene) {
        this.outer = outer;
        this.scene = scene;
    }

    @Override
    public void onYodaResponse(String requestCode, String data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, data}, this, sRedirect, false, "0235a20c00e0d1465a8dbc6250502df6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, data}, this, sRedirect, false, "0235a20c00e0d1465a8dbc6250502df6");
        } else if (!TextUtils.isEmpty(requestCode) && this.outer.fallback != null) {
            // Subscribing the subject forwards the retry's items, error and completion to whoever
            // holds the Observable from handleException.
            this.outer.fallback.retry(requestCode, data, this.scene).subscribe((rx.Observer) this.outer.subject);
        }
    }

    @Override
    public void onCancel(String requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, sRedirect, false, "e2181e5862fd221166c26b86f3ddd10d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, sRedirect, false, "e2181e5862fd221166c26b86f3ddd10d");
        } else {
            // The cancel path uses code 2 and onError uses code 3. The verification's own error
            // object is not passed on.
            this.outer.subject.onError(new ApiException("", 2, ""));
        }
    }

    @Override
    public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
        if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, sRedirect, false, "78a0b652d63863b60e908ec3d30d1285", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, sRedirect, false, "78a0b652d63863b60e908ec3d30d1285");
        } else {
            this.outer.subject.onError(new ApiException("", 3, ""));
        }
    }
}
