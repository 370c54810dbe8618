/*
 * Recovers from API error code 101055 in a request that yields a User: the exception message is
 * shown in a phone-bound error dialog, and the dialog's Integer result stream is handed to the
 * stored callback, whose User stream replaces the failed one. Any other code, or a missing
 * callback, passes the exception on unchanged as an error Observable.
 */
package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.dialogs.UserPhoneBindedErrorFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public final class ResumePhoneBindHandler extends ApiExceptionHandler<User> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * May be null; handleApiException then treats 101055 like any other code.
     */
    private ResumeCallback callback;

    public interface ResumeCallback {
        Observable<User> resumeWith(Observable<Integer> observable);
    }

    public ResumePhoneBindHandler(FragmentActivity fragmentActivity, ResumeCallback resumeCallback) {
        super(fragmentActivity);
        Object[] objArr = new Object[]{fragmentActivity, resumeCallback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // super runs before the patch check, so a dispatched patch skips only storing the
        // callback.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7c7af4cc20b7c8ce7e5c4d0dab10516c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7c7af4cc20b7c8ce7e5c4d0dab10516c");
            return;
        }
        this.callback = resumeCallback;
    }

    @Override
    public final Observable<User> handleApiException(ApiException apiException, FragmentActivity fragmentActivity) {
        Object[] objArr = new Object[]{apiException, fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "db48f485d1027d3e481540580fff703e", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "db48f485d1027d3e481540580fff703e");
        } else if (apiException.code != 101055) {
            return Observable.error(apiException);
        } else {
            ResumeCallback resumeCallback = this.callback;
            if (resumeCallback != null) {
                // showForResult is evaluated before resumeWith runs; the callback alone decides
                // how the Integer result becomes a User stream.
                return resumeCallback.resumeWith(com.meituan.passport.dialogs.UserPhoneBindedErrorFragment.showForResult(apiException.getMessage(), fragmentActivity));
            }
            return Observable.error(apiException);
        }
    }
}
