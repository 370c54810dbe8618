/*
 * Runs a third-party login for one authorization and hands the outcome back on the main thread.
 * Callers set the authorization source and an activity, then call start(). start() queries the
 * passport backend on the calling thread and posts either the user to the result callbacks or the
 * ApiException to the error handlers.
 */
package com.meituan.passport.oauthlogin.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.meituan.passport.backend.PassportServer;
import com.meituan.passport.converter.ApiErrorHandler;
import com.meituan.passport.converter.ErrorHandler;
import com.meituan.passport.converter.ResultCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.oauthlogin.model.OAuthLoginModel;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.OAuthLoginParams;
import com.meituan.passport.pojo.request.OAuthRequest;

/**
 * Logs in with a third-party authorization (type + code) at the passport backend. The user goes to
 * resultCallback / successCallback; an API error to exceptionHandler / errorHandler, and is shown
 * as a toast when neither takes it. Answers arrive on the main thread.
 */
public class OAuthLoginService {
    public ResultCallback<User> resultCallback;
    public ResultCallback successCallback;
    public ApiErrorHandler exceptionHandler;
    public ErrorHandler errorHandler;
    public String source;
    private Activity activity;
    private OAuthRequest request;
    private OAuthLoginParams params;
    /**
     * Bound to the main looper, so outcomes arrive on the main thread whichever thread called
     * start().
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRequest(OAuthRequest request) {
        this.request = request;
    }

    public void setParams(OAuthLoginParams params) {
        this.params = params;
    }

    /**
     * request takes priority; params is read only when request is null, and null comes back when
     * neither is set.
     */
    private OAuthLoginModel model() {
        if (request != null) {
            return request.getModel();
        }
        return params == null ? null : params.getModel();
    }

    /**
     * The callback and handler fields are read when the posted task runs, so changes made after
     * start() returns still count.
     */
    @SuppressWarnings("unchecked")
    public void start() {
        OAuthLoginModel model = model();
        User user = null;
        ApiException error = null;
        try {
            if (model == null) {
                // A missing authorization becomes an ApiException, so it takes the same error path
                // as a failed backend call.
                throw new ApiException("no authorization", PassportServer.ERROR_WRONG_CODE, "oauth");
            }
            user = PassportServer.loginByOAuth(model.type, model.code);
        } catch (ApiException e) {
            error = e;
        }
        final User result = user;
        final ApiException failure = error;
        mainHandler.post(() -> {
            if (failure == null) {
                if (resultCallback != null) {
                    resultCallback.onResult(result);
                }
                if (successCallback != null) {
                    successCallback.onResult(result);
                }
                return;
            }
            boolean handled = false;
            if (exceptionHandler != null) {
                handled = exceptionHandler.onError(failure, false);
            }
            if (errorHandler != null) {
                // The non-short-circuit |= still asks errorHandler after exceptionHandler took the
                // error, and either one returning true suppresses the toast.
                handled |= errorHandler.handleError(failure, false);
            }
            // An error that no handler claims is dropped when no activity is set.
            if (!handled && activity != null) {
                Toast.makeText(activity, failure.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
