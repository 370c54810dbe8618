/*
 * Keeps the app's login state in step with the shared user center. init copies the currently
 * logged-in user into the listener, then watches two sources for account changes made elsewhere. A
 * local broadcast receiver handles the change-password and bind-phone actions, and a login-event
 * subscription compares each update's token with the listener's stored token. Either source ends
 * in kickOut, which posts the kick-out to the main thread after a one-second delay. The
 * constructor must run before init, since it sets the handler and listener that init and both
 * handlers read.
 */
package com.meituan.qcs.r.module.login.passport.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.login.passport.api.IPassPortAccountListener;
import com.meituan.qcs.r.module.login.passport.bean.ModifyResult;
import com.meituan.qcs.r.module.login.passport.util.GsonHolder;
import com.meituan.qcs.r.module.login.passport.util.KickOutProcessor;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class SynchronizeMTUserCenterImpl {
    /**
     * Action names the receiver registers for; onReceive matches the incoming action against these
     * same constants.
     */
    private static final String BIND_PHONE_ACTION = "KNB.Channel.Account.BindPhone";
    private static final String CHANGE_PASSWORD_ACTION = "KNB.Channel.Account.ChangePassword";

    /**
     * Bound to the main looper, so the delayed kick-out runs on the main thread whatever thread
     * the broadcast or login event arrived on.
     */
    private Handler mMainHandler;
    /**
     * Shared by init, the login-event callback and the receiver; init rejects a null value here.
     */
    private IPassPortAccountListener iPassPortAccountListener;
    public static ChangeQuickRedirect changeQuickRedirect;

    public SynchronizeMTUserCenterImpl(IPassPortAccountListener iPassPortAccountListener) {
        Object[] objArr = {iPassPortAccountListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect is installed for this method, the call is handed to it and the body
        // below is skipped; every method in the file begins with the same check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "26c900ee87df37ab1d62152a3d5b9fd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "26c900ee87df37ab1d62152a3d5b9fd7");
            return;
        }
        this.mMainHandler = new Handler(Looper.getMainLooper());
        this.iPassPortAccountListener = iPassPortAccountListener;
    }

    public void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2a8dc8beb1513135790e4820f99f5892", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2a8dc8beb1513135790e4820f99f5892");
            return;
        }
        // The context comes from a static holder, which must be filled before init runs; a null
        // value is rejected further down, after the listener check.
        Context context = ContextHolder.context;
        // The listener is checked before the context, so a null listener reports the config
        // message even if the context is also missing.
        if (this.iPassPortAccountListener == null) {
            throw new IllegalArgumentException("SynchronizeMTUserCenterImpl config is null! ");
        } else if (context != null) {
            // Seeds the listener with the user already logged in, so it holds the current id and
            // token before any event arrives; the numeric user id is passed as a string.
            if (UserCenter.getInstance(context).isLogin()) {
                User user = UserCenter.getInstance(context).getUser();
                this.iPassPortAccountListener.saveMtAccountInfo(String.valueOf(user.id), user.token, user);
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(CHANGE_PASSWORD_ACTION);
            filter.addAction(BIND_PHONE_ACTION);
            // Each call to init registers a new receiver and a new subscription, so repeated calls
            // add handlers rather than replace them.
            LocalBroadcastManager.getInstance(context).registerReceiver(new UpdateBroadcastReceiver(this.iPassPortAccountListener), filter);
            // Login events from the user center drive the token check; failures delivered to
            // onFailed are ignored.
            Observable loginEventObservable = UserCenter.getInstance(context).loginEventObservable();
            loginEventObservable.subscribe(new ApiCallback<UserCenter.LoginEvent>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
                public void onFailed(@NonNull ApiException apiException) {
                }

                @Override
                public void onResponse(@Nullable UserCenter.LoginEvent loginEvent) {
                    Object[] objArr = {loginEvent};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a5bdf967e06d3c23aa1538d8a6502da8", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a5bdf967e06d3c23aa1538d8a6502da8");
                    } else if (loginEvent == null) {
                        // A null event is only logged; nothing else happens.
                        QcsLogger.info("", "loginEvent is null");
                    } else {
                        // Only update events are acted on; every other event type returns without
                        // effect. Example: an update carrying token B while the listener holds
                        // token A schedules a kick-out, while a matching token does nothing.
                        switch (loginEvent.type) {
                            case update:
                                // a token differing from the stored one means the account changed elsewhere
                                if (!TextUtils.equals(loginEvent.user.token, SynchronizeMTUserCenterImpl.this.iPassPortAccountListener.getToken())) {
                                    SynchronizeMTUserCenterImpl.this.kickOut("update");
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    }
                }
            });
        } else {
            throw new IllegalArgumentException("SynchronizeMTUserCenterImpl context is null! ");
        }
    }

    /**
     * Turns account-change broadcasts into kick-outs, reading the JSON payload from the string
     * extra named data.
     */
    class UpdateBroadcastReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private IPassPortAccountListener config;

        public UpdateBroadcastReceiver(IPassPortAccountListener iPassPortAccountListener) {
            Object[] objArr = {SynchronizeMTUserCenterImpl.this, iPassPortAccountListener};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0ffca6c59c622af51b7ff47736e7b088", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0ffca6c59c622af51b7ff47736e7b088");
                return;
            }
            this.config = iPassPortAccountListener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Object[] objArr = {context, intent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "646289113edc4cfe0ccb5b5e51e89171", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "646289113edc4cfe0ccb5b5e51e89171");
            } else if (intent != null) {
                String action = intent.getAction();
                QcsLogger.info("login", "onReceive event" + action);
                // The broadcast is dropped unless it has a non-empty action, extras, and a
                // non-empty data string.
                if (!TextUtils.isEmpty(action) && intent.getExtras() != null && !TextUtils.isEmpty(intent.getExtras().getString("data"))) {
                    QcsLogger.info("login", "onReceive event data = " + intent.getExtras().getString("data"));
                    Gson gson = GsonHolder.getGson();
                    try {
                        String string = intent.getExtras().getString("data");
                        if (TextUtils.isEmpty(string)) {
                            QcsLogger.info("login", "onReceive data is null");
                            return;
                        }
                        // c stays at 65535 when the action matches neither constant, which falls
                        // to the default branch and does nothing. Each hash test is confirmed by
                        // equals against the constant, so a string that only shares the hash
                        // cannot select a branch.
                        char c = 65535;
                        int hashCode = action.hashCode();
                        if (hashCode != -1375648202) {
                            if (hashCode == 713760390 && action.equals(SynchronizeMTUserCenterImpl.CHANGE_PASSWORD_ACTION)) {
                                c = 0;
                            }
                        } else if (action.equals(SynchronizeMTUserCenterImpl.BIND_PHONE_ACTION)) {
                            c = 1;
                        }
                        switch (c) {
                            case 0:
                                // A password change counts only when the parsed result reports
                                // success; a null parse or a false flag is ignored. Example: data
                                // that parses with isSuccess true schedules a kick-out one second
                                // later.
                                ModifyResult.Password password = gson.fromJson(string, ModifyResult.Password.class);
                                if (password != null && password.isSuccess) {
                                    SynchronizeMTUserCenterImpl.this.kickOut("change_password_action");
                                    QcsLogger.info("login", "change passpord action");
                                    return;
                                }
                                return;
                            case 1:
                                // A phone binding counts only when the parsed result carries a
                                // non-empty phone number.
                                ModifyResult.Phone phone = gson.fromJson(string, ModifyResult.Phone.class);
                                if (phone != null && !TextUtils.isEmpty(phone.phone)) {
                                    SynchronizeMTUserCenterImpl.this.kickOut("bind_phone_action");
                                    QcsLogger.info("login", "bind phone action");
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    } catch (Exception e) {
                        QcsLogger.error("login", "onReceive exception" + e.toString());
                    }
                }
            }
        }
    }

    /**
     * Schedules KickOutProcessor.processKickOut on the main handler 1000 ms later instead of
     * running it on the caller's thread; each call posts its own runnable, so two triggers in
     * quick succession run the kick-out twice.
     */
    private void kickOut(String reason) {
        Object[] objArr = {reason};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "605f12c040e0895feca241a0a500d9fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "605f12c040e0895feca241a0a500d9fd");
        } else {
            this.mMainHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ae0ce3f3f6e46b37955ebac3edfc84de", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ae0ce3f3f6e46b37955ebac3edfc84de");
                    } else {
                        KickOutProcessor.processKickOut();
                    }
                }
            }, 1000);
        }
    }
}
