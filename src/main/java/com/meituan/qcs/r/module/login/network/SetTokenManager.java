package com.meituan.qcs.r.module.login.network;

import android.os.Handler;
import android.os.Looper;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.login.network.api.IAuthService;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.network.api.HttpApi;
import com.meituan.qcs.r.module.toolkit.DeviceInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends the session token to auth/setToken and, only on success, passes the caller's result string
 * to getTokenResult subscribers. Failure clears the driver token and schedules a kick-out instead.
 */
public class SetTokenManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Also used as the log tag by SetTokenManager$1 for both the success and the failure message.
     */
    public static final String TAG = "a";
    private static final int APP_TYPE = 1;
    public CompositeSubscription subscriptions;
    public HttpApi apiService;
    private Handler handler;

    public PublishSubject<String> tokenSubject;

    /**
     * Static accessors let the callback classes reach these fields; handler has no other outside
     * access.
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

    public SetTokenManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports support, the dispatched code runs and the field setup below is
        // skipped, so apiService and subscriptions stay null. setToken and the callback both check
        // for that.
        if (PatchProxy.isSupport(objArr, this, redirect, false, "554c412add16b83b60061d6874b4f2fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "554c412add16b83b60061d6874b4f2fd");
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.apiService = ApiClient.getApi();
        // Bound to the main looper, so the delayed kick-out posted on failure runs on the UI
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.tokenSubject = PublishSubject.create();
    }

    /**
     * userId and token are used to re-initialise the driver on success. result is only forwarded
     * to tokenSubject and is never sent to the server.
     */
    public final void setToken(long userId, String token, String result) {
        Object[] objArr = {new Long(userId), token, result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "177817b23417fa7e3ca1a7c3b63c9e80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "177817b23417fa7e3ca1a7c3b63c9e80");
        } else if (this.apiService == null) {
            QcsLogger.info(TAG, "rLogin network Error");
        } else {
            // The callback captures userId, token and result so they are still available when the
            // response arrives. deviceId is read at call time, and appType is sent as 1.
            Subscription subscription = this.apiService.create(IAuthService.class).setTokenCall(token, DeviceInfo.getDeviceId(), 1).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SetTokenManager$1(this, userId, token, result));
            CompositeSubscription composite = this.subscriptions;
            // Kept so the callback can call a() on this same collection once it has handled
            // success or failure.
            composite.add(subscription);
        }
    }

    /**
     * Emits the result string from each successful setToken. A failed call emits nothing here, so
     * a subscriber waiting for one value can wait indefinitely.
     */
    public final rx.Observable<String> getTokenResult() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "7188ffda8e24dd28465bbc3c1c111e40", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(objArr, this, redirect, false, "7188ffda8e24dd28465bbc3c1c111e40");
        }
        return this.tokenSubject.asObservable();
    }
}
