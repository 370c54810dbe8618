/*
 * Turns an ApiException into a verification flow and exposes its outcome as an Observable.
 * handleException gives the exception to ExceptionHandler2 along with a YodaResultListener. When
 * that handler absorbs the error, the caller gets the shared PublishSubject, which is later driven
 * by handleVerification. It completes when no request code arrives; otherwise it starts a Yoda
 * verify whose ResumeYodaListener pipes the request retried through RetryCallback into the
 * subject. A PublishSubject passes on only events that come after a subscribe, so the caller must
 * subscribe before verification ends.
 */
package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import rx.Observable;

import com.meituan.android.yoda.YodaManager;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.monitor.ExceptionMonitor;
import com.meituan.passport.handler.exception.ExceptionHandler2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Handles an ApiException through a Yoda verification and retries the request once it passes.
 */
public final class ResumeErrorHandler<T> extends ApiExceptionHandler<T> {
    public static ChangeQuickRedirect sRedirect;

    /**
     * There is one subject per handler instance. ResumeYodaListener pushes the retried request's
     * items, error or completion into it, and handleVerification completes or fails it directly.
     */
    rx.subjects.PublishSubject<T> subject;
    /**
     * Builds the follow-up request from the verification result. If it is null, a successful
     * verification sends nothing to the subject.
     */
    RetryCallback<T> fallback;

    public ResumeErrorHandler(final FragmentActivity activity, final RetryCallback<T> fallback) {
        super(activity);
        if (PatchProxy.isSupport(new Object[]{activity, fallback}, this, sRedirect, false, "33efe69442d634027a0ddac19325a7b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, fallback}, this, sRedirect, false, "33efe69442d634027a0ddac19325a7b4");
            return;
        }
        this.subject = rx.subjects.PublishSubject.create();
        this.fallback = fallback;
    }

    @Override
    public final Observable<T> handleException(ApiException e, FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{e, activity}, this, sRedirect, false, "4bbc67bb6c226d243be0fdb556510733", 4611686018427387904L)) {
            return (Observable<T>) PatchProxy.accessDispatch(new Object[]{e, activity}, this, sRedirect, false, "4bbc67bb6c226d243be0fdb556510733");
        }
        // A null result means the exception was handled; the outcome arrives through the subject
        Throwable throwable = new ExceptionHandler2(activity, YodaResultListener.create(this, e, activity)).handle(e);
        if (throwable == null) {
            return this.subject;
        }
        // A non-null result is an error ExceptionHandler2 did not absorb, so it is passed on as an
        // error Observable and no verification runs.
        return Observable.error(throwable);
    }

    public static void handleVerification(ResumeErrorHandler<?> resumeErrorHandler, ApiException exception, FragmentActivity fragmentActivity, String requestCode, String scene) {
        if (PatchProxy.isSupport(new Object[]{resumeErrorHandler, exception, fragmentActivity, requestCode, scene}, null, sRedirect, true, "4d2573e90d308e5343ce092e5691b42d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resumeErrorHandler, exception, fragmentActivity, requestCode, scene}, null, sRedirect, true, "4d2573e90d308e5343ce092e5691b42d");
        } else if (TextUtils.isEmpty(requestCode)) {
            // An empty or null request code ends the subject at once, so the subscriber finishes
            // with no items and no retry.
            resumeErrorHandler.subject.onCompleted();
        } else {
            // Reports the exception only when a request code is present, just before verification
            // starts.
            ExceptionMonitor.getInstance().report(exception);
            try {
                // The scene value here is the second string YodaResultListener.onResult received.
                // Any exception thrown while creating or starting verification becomes onError on
                // the subject.
                YodaManager.create(fragmentActivity, new ResumeYodaListener(resumeErrorHandler, scene)).verify(requestCode);
            } catch (Exception e) {
                resumeErrorHandler.subject.onError(e);
            }
        }
    }

    public interface RetryCallback<T> {
        /**
         * requestCode and validateCode come from the Yoda response, and scene is the value held by
         * ResumeYodaListener.
         */
        Observable<T> retry(String requestCode, String validateCode, String scene);
    }
}
