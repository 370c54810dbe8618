package com.meituan.passport.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.addifun.information.AvatarSyncCallback;
import com.meituan.passport.backend.PassportServer;
import com.meituan.passport.converter.ResultCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.pojo.User;

/**
 * Runs the "take my third-party avatar" request for the logged-in user: the updated user is stored
 * (AvatarSyncCallback) and the callback gets the new avatar URL; an error goes to the exception
 * handler. Answers arrive on the main thread.
 */
public final class CallbackUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CallbackUtils() {
    }

    public static void subscribe(ResultCallback<Object> callback, ExceptionHandler handler, FragmentActivity activity, String type, String code) {
        UserCenter userCenter = UserCenter.getInstance(activity);
        User user = null;
        ApiException error = null;
        try {
            user = PassportServer.updateAvatar(type, code, userCenter == null ? null : userCenter.getToken());
        } catch (ApiException e) {
            error = e;
        }
        final User result = user;
        final ApiException failure = error;
        mainHandler.post(() -> {
            if (failure == null) {
                AvatarSyncCallback.create(activity, callback).onResult(result);
            } else if (handler != null) {
                handler.handle(failure);
            }
        });
    }
}
