/*
 * Registers a login token with the auth service and reports the outcome to the driver state and to
 * listeners. setToken sends the token on an IO thread and delivers the reply on the main thread to
 * a SetTokenCallback. On success the callback stores the token, initializes the driver and emits
 * the caller's result string on tokenSubject; on failure it blanks the driver token and schedules
 * a kick-out one second later on the main-thread handler. Both outcomes clear the shared
 * subscription set. Methods that start with a PatchProxy check hand the call to the patch when one
 * is supported and then skip their own body.
 */
package com.meituan.qcs.r.module.login.network;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.login.network.api.IAuthService;
import com.meituan.qcs.r.module.login.passport.util.KickOutProcessor;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.network.api.HttpApi;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.DeviceInfo;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.r.user.bean.MtInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Response;

import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class SetTokenManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Also used as the log tag by SetTokenCallback for both the success and the failure message.
     */
    public static final String TAG = "a";
    /**
     * Sent as the appType form field of every setToken request.
     */
    private static final int APP_TYPE = 1;
    /**
     * Holds the in-flight setToken subscription; the callback clears it after either outcome, so
     * finished requests do not pile up.
     */
    public CompositeSubscription subscriptions;
    public HttpApi apiService;
    /**
     * Bound to the main looper so the delayed kick-out runs on the UI thread.
     */
    private Handler handler;

    /**
     * As a PublishSubject it keeps no past values: a subscriber gets only results emitted after it
     * subscribes, so getTokenResult should be subscribed before the setToken reply arrives.
     */
    public PublishSubject<String> tokenSubject;

    /**
     * Static accessors that let the nested callback reach this manager's state.
     */
    public static PublishSubject<String> getTokenSubject(SetTokenManager manager) {
        return manager.tokenSubject;
    }

    public static String getTag() {
        return TAG;
    }

    public static CompositeSubscription getSubscriptions(SetTokenManager manager) {
        return manager.subscriptions;
    }

    public static Handler getHandler(SetTokenManager manager) {
        return manager.handler;
    }

    /**
     * Builds fresh state for each instance; the API handle comes from ApiClient, and setToken
     * guards against it being null.
     */
    public SetTokenManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "554c412add16b83b60061d6874b4f2fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "554c412add16b83b60061d6874b4f2fd");
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.apiService = ApiClient.getApi();
        this.handler = new Handler(Looper.getMainLooper());
        this.tokenSubject = PublishSubject.create();
    }

    /**
     * Starts one request and returns at once; the outcome arrives later, and tokenSubject hears of
     * it only on success. userId and token are kept in the callback for driver setup, and result
     * is the value emitted, passed through unchanged.
     */
    public final void setToken(long userId, String token, String result) {
        Object[] objArr = {new Long(userId), token, result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "177817b23417fa7e3ca1a7c3b63c9e80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "177817b23417fa7e3ca1a7c3b63c9e80");
        } else if (this.apiService == null) {
            QcsLogger.info(TAG, "rLogin network Error");
        } else {
            // The request runs on an IO thread and the callback on the main thread, so the driver
            // updates and the emission happen there.
            Subscription subscription = this.apiService.create(IAuthService.class).setTokenCall(token, DeviceInfo.getDeviceId(), APP_TYPE).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SetTokenCallback(this, userId, token, result));
            // Kept so the callback can clear this same collection once it has handled success or
            // failure.
            this.subscriptions.add(subscription);
        }
    }

    /**
     * Exposes the subject as a plain Observable so callers can listen but not emit.
     */
    public final rx.Observable<String> getTokenResult() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "7188ffda8e24dd28465bbc3c1c111e40", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(objArr, this, redirect, false, "7188ffda8e24dd28465bbc3c1c111e40");
        }
        return this.tokenSubject.asObservable();
    }

    /**
     * Handles the single reply of one setToken call, carrying the arguments that call was made
     * with.
     */
    public static final class SetTokenCallback extends ApiCallback<Response<String>> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final SetTokenManager manager;
        public final long userId;
        public final String token;
        public final String result;

        public SetTokenCallback(SetTokenManager setTokenManager, long userId, String token, String result) {
            super();
            this.manager = setTokenManager;
            this.userId = userId;
            this.token = token;
            this.result = result;
        }

        @Override
        public final void onResponse(@Nullable Response<String> response) {
            Object[] objArr = {response};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "9e6c56d3544e8be54f348126a462549c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, redirect, false, "9e6c56d3544e8be54f348126a462549c");
                return;
            }
            QcsLogger.info(SetTokenManager.TAG, "setToken success");
            // A null response still counts as success: the driver token is left as it was, but the
            // driver is initialized and the result emitted.
            if (response != null) {
                DriverManager.getInstance().getDriver().setToken(response.body());
            }
            // The user id becomes a string by concatenation, so 42 becomes "42"; the token here is
            // the one that was sent, not the response body.
            DriverManager.getInstance().initDriver(new MtInfo("" + this.userId, this.token, null), true);
            // Emitted before the subscriptions are cleared; clearing then unsubscribes this
            // request, which has already delivered its reply.
            SetTokenManager.getTokenSubject(this.manager).onNext(this.result);
            if (SetTokenManager.getSubscriptions(this.manager) != null) {
                SetTokenManager.getSubscriptions(this.manager).clear();
            }
        }

        @Override
        public final void onFailed(@NonNull ApiException apiException) {
            Object[] objArr = {apiException};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "96906821f88ff657c453f27679639707", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, redirect, false, "96906821f88ff657c453f27679639707");
                return;
            }
            QcsLogger.error(SetTokenManager.TAG, "loginEvent setToken failed " + apiException.toString());
            // Blanks the stored driver token; nothing is emitted on tokenSubject, so listeners
            // waiting on getTokenResult get no value for this call.
            DriverManager.getInstance().getDriver().setToken("");
            // The kick-out waits 1000 ms on the main-thread handler, so it runs after this
            // callback has cleared the subscriptions.
            SetTokenManager.getHandler(this.manager).postDelayed(new KickOutTask(this, apiException), 1000);
            if (SetTokenManager.getSubscriptions(this.manager) != null) {
                SetTokenManager.getSubscriptions(this.manager).clear();
            }
        }

        /**
         * Deferred step that passes the failure's msg to KickOutProcessor when the handler runs
         * it.
         */
        public static final class KickOutTask implements Runnable {
            public static ChangeQuickRedirect changeQuickRedirect;
            public final SetTokenCallback callback;
            public final ApiException exception;

            public KickOutTask(SetTokenCallback callback, ApiException apiException) {
                this.callback = callback;
                this.exception = apiException;
            }

            @Override
            public final void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "49e44679505214377ca2903bd3e7803a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "49e44679505214377ca2903bd3e7803a");
                    return;
                }
                KickOutProcessor.processKickOut(this.exception.msg);
            }
        }
    }
}
