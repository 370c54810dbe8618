package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.exception.ApiException;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns a failed passport request into a recovery: used in an rx chain as
 * onErrorResumeNext(handler), an ApiException goes to handleException (and from there to
 * handleApiException); the Observable it returns replaces the failed one. Anything else, or no
 * activity any more, fails on as before.
 */
public abstract class ApiExceptionHandler<T> implements Func1<Throwable, Observable<T>> {
    private final WeakReference<FragmentActivity> activityRef;

    public ApiExceptionHandler(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public Observable<T> call(Throwable throwable) {
        FragmentActivity activity = activityRef.get();
        if (!(throwable instanceof ApiException) || activity == null) {
            return Observable.error(throwable);
        }
        return handleException((ApiException) throwable, activity);
    }

    public Observable<T> handleException(ApiException e, FragmentActivity activity) {
        return handleApiException(e, activity);
    }

    public Observable<T> handleApiException(ApiException e, FragmentActivity activity) {
        return Observable.error(e);
    }
}
