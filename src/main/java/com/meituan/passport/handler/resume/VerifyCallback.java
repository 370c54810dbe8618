/*
 * Wraps an API error in an error callback that keeps the resume session, exception and activity.
 * When verify is called, it passes them with the given url to ResumeSession's static handling.
 * Both the factory and verify first ask PatchProxy whether a replacement is registered, and if so
 * they route the call there instead.
 */
package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.exception.ApiException;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerifyCallback implements ExceptionHandler.ErrorCallback {
    /**
     * Static hook checked at the start of create and verify; when PatchProxy.isSupport returns
     * true for it, the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The three fields are set once by the constructor and read only in verify.
     */
    private final ApiException exception;
    private final FragmentActivity activity;
    private final ResumeSession resumeSession;

    public VerifyCallback(final ResumeSession resumeSession, final ApiException exception,
                          final FragmentActivity activity) {
        this.activity = activity;
        this.resumeSession = resumeSession;
        this.exception = exception;
    }

    /**
     * Returns the callback as the interface type; an ordinary call builds a new instance.
     */
    public static ExceptionHandler.ErrorCallback create(final ResumeSession resumeSession,
                                                        final ApiException exception,
                                                        final FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{resumeSession, exception, activity}, null, changeQuickRedirect, true, "4797129f975ae75635d3cd6c7116d237", 4611686018427387904L)) {
            // The dispatched result is cast, so the replacement must return an ErrorCallback.
            return (ExceptionHandler.ErrorCallback) PatchProxy.accessDispatch(new Object[]{resumeSession, exception, activity}, null, changeQuickRedirect, true, "4797129f975ae75635d3cd6c7116d237");
        }
        return new VerifyCallback(resumeSession, exception, activity);
    }

    @Override
    public final void verify(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "fc6552ec1d01b662225262d883aeb366", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "fc6552ec1d01b662225262d883aeb366");
            // Returning here keeps the dispatched handler and the session handling below from both
            // running for one call.
            return;
        }
        // Completes the session on an empty value, otherwise reports the exception and starts verification
        ResumeSession.verifyNotInterceptException(resumeSession, exception, activity, url);
    }
}
