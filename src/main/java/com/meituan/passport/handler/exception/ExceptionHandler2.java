package com.meituan.passport.handler.exception;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.passport.exception.ApiException;

/**
 * Takes the API errors that ask for a Yoda verification (they carry its request code): the
 * callback gets the request code and the error type as scene, and handle() returns null. Every
 * other error is handed on.
 */
public class ExceptionHandler2 extends ExceptionHandler {
    private final ExceptionCallback callback;

    /** Told which verification an error asks for. */
    public interface ExceptionCallback {
        void onResult(String requestCode, String scene);
    }

    public ExceptionHandler2(Activity activity, ExceptionCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public Throwable handle(Throwable throwable) {
        if (throwable instanceof ApiException && !TextUtils.isEmpty(((ApiException) throwable).requestCode)) {
            ApiException e = (ApiException) throwable;
            if (callback != null) {
                callback.onResult(e.requestCode, e.type);
            }
            return null;
        }
        return throwable;
    }
}
