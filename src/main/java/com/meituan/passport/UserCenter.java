package com.meituan.passport;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.passport.backend.PassportServer;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The process's login state: the current User (kept in the "passport_user" preferences so it
 * survives a restart), how it logged in, and a stream of login events (login, logout, cancel,
 * update) for the app to follow.
 */
public class UserCenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** Login type given when a caller does not name one. */
    public static final int TYPE_LOGIN_DEFAULT = 0;
    private static final String PREFS = "passport_user";
    private static final String KEY_USER = "user";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static volatile UserCenter instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private User user;
    private int loginType = -1;
    public final PublishSubject<LoginEvent> eventPublishSubject = PublishSubject.create();

    public enum LoginEventType {
        login, logout, cancel, update
    }

    /** One change of the login state, with the user it concerns (null on logout or cancel). */
    public static class LoginEvent {
        public final LoginEventType type;
        public final User user;

        public LoginEvent(LoginEventType type, User user) {
            this.type = type;
            this.user = user;
        }
    }

    protected UserCenter(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_USER, null);
        if (!TextUtils.isEmpty(json)) {
            user = gson.fromJson(json, User.class);
        }
        loginType = prefs.getInt(KEY_LOGIN_TYPE, -1);
    }

    public static UserCenter getInstance(Context context) {
        if (instance == null) {
            synchronized (UserCenter.class) {
                if (instance == null && context != null) {
                    // Tokens are refreshed at the sign-in service.
                    instance = new UserCenterImpl(context, (params, token, reason) ->
                            Observable.fromCallable(() -> new Result(PassportServer.refreshToken(token))));
                }
            }
        }
        return instance;
    }

    /** Logged in means a stored user with a non-empty token. */
    public synchronized boolean isLogin() {
        return user != null && !TextUtils.isEmpty(user.token);
    }

    public synchronized User getUser() {
        return user;
    }

    public synchronized String getToken() {
        return user == null ? null : user.token;
    }

    /** The type given with the last login, or -1 when nobody has logged in. */
    public synchronized int getLoginType() {
        return loginType;
    }

    public void loginSuccess(User newUser) {
        loginSuccess(newUser, TYPE_LOGIN_DEFAULT);
    }

    public void loginSuccess(User newUser, int type) {
        if (newUser == null) {
            return;
        }
        synchronized (this) {
            user = newUser;
            loginType = type;
            prefs.edit().putString(KEY_USER, gson.toJson(newUser)).putInt(KEY_LOGIN_TYPE, type).apply();
        }
        eventPublishSubject.onNext(new LoginEvent(LoginEventType.login, newUser));
    }

    /** Stores changed fields of the current user and publishes an update event. */
    public void updateUserInfo(User changed) {
        if (changed == null) {
            return;
        }
        synchronized (this) {
            user = changed;
            prefs.edit().putString(KEY_USER, gson.toJson(changed)).apply();
        }
        eventPublishSubject.onNext(new LoginEvent(LoginEventType.update, changed));
    }

    public void logout() {
        logout(-1);
    }

    /** Clears the user; the reason code only tells who asked for it. */
    public void logout(int reason) {
        synchronized (this) {
            if (user == null) {
                return;
            }
            user = null;
            loginType = -1;
            prefs.edit().remove(KEY_USER).remove(KEY_LOGIN_TYPE).apply();
        }
        eventPublishSubject.onNext(new LoginEvent(LoginEventType.logout, null));
    }

    /** The user closed the login screen without logging in. */
    public void loginCancel() {
        eventPublishSubject.onNext(new LoginEvent(LoginEventType.cancel, null));
    }

    public Observable<LoginEvent> loginEventObservable() {
        return eventPublishSubject.asObservable();
    }
}
