/*
 * Bridges ExceptionHandler2's callback to ResumeErrorHandler. It keeps the handler, the original
 * exception and the activity from handleException, and when onResult fires it passes them with the
 * two result strings to handleVerification. The second string, data, lands in that method's scene
 * parameter.
 */
package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.exception.ApiException;
import com.meituan.passport.handler.exception.ExceptionHandler2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class YodaResultListener implements ExceptionHandler2.ExceptionCallback {
    public static ChangeQuickRedirect sRedirect;

    private final ResumeErrorHandler outer;
    private final ApiException exception;
    private final FragmentActivity activity;

    public YodaResultListener(ResumeErrorHandler outer, ApiException exception, FragmentActivity activity) {
        this.outer = outer;
        this.exception = exception;
        this.activity = activity;
    }

    @Override
    public void onResult(String requestCode, String data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, data}, this, sRedirect, false, "399cd7a15ecdce9eb4360efb7893215e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, data}, this, sRedirect, false, "399cd7a15ecdce9eb4360efb7893215e");
        } else {
            // An empty requestCode here completes the subject. Otherwise the exception is reported
            // and verification starts.
            ResumeErrorHandler.handleVerification(this.outer, this.exception, this.activity, requestCode, data);
        }
    }

    /**
     * This is the factory handleException uses. A redirect through sRedirect can replace the
     * returned callback.
     */
    public static ExceptionHandler2.ExceptionCallback create(ResumeErrorHandler outer, ApiException exception, FragmentActivity activity) {
        return (PatchProxy.isSupport(new Object[]{outer, exception, activity}, null, sRedirect, true, "2371c7ca73ff99057181dfad18bf6572", 4611686018427387904L)) ? (ExceptionHandler2.ExceptionCallback) PatchProxy.accessDispatch(new Object[]{outer, exception, activity}, null, sRedirect, true, "2371c7ca73ff99057181dfad18bf6572") : new YodaResultListener(outer, exception, activity);
    }
}
