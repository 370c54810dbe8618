package com.meituan.passport;

import android.content.Context;

import com.meituan.passport.api.PassportApi;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.RefreshRequest;
import com.meituan.robust.ChangeQuickRedirect;

import rx.Notification;
import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The app's UserCenter with its token plumbing: keeps the shared (SSO) session in step with the
 * logged-in user and refreshes the user's token at the backend. Every change ends with a tick on
 * refreshSubject.
 */
public class UserCenterImpl extends UserCenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    static Context context;
    static UserCenter userCenter;
    User user;
    final PublishSubject<Object> refreshSubject = PublishSubject.create();
    final PassportApi passportApi;

    public UserCenterImpl(Context appContext, PassportApi passportApi) {
        super(appContext);
        context = appContext.getApplicationContext();
        userCenter = this;
        this.user = userCenter.getUser();
        this.passportApi = passportApi;
        restoreSharedSession();
    }

    /** Ticks after every token change (restore, refresh, failed refresh). */
    public Observable<Object> refreshEvents() {
        return refreshSubject.asObservable();
    }

    /** Puts the logged-in user's token into the shared session when none is stored yet. */
    public void restoreSharedSession() {
        user = userCenter.getUser();
        if (user != null) {
            Observable.just(user.token).filter(NonEmptyStringFilter.getInstance()).subscribe(SsoTokenRestorer.create(this));
        }
    }

    /**
     * Asks the backend for a new token for the logged-in user; the new token is stored and
     * announced (UpdateTokenAction). Emits the new token, or nothing when there is no user or the
     * backend gives an empty one.
     */
    @SuppressWarnings("unchecked")
    public Observable<String> refreshToken(RefreshRequest request, String reason) {
        user = userCenter.getUser();
        return Observable.just(reason)
                .filter(UserExistsFilter.create(this))
                .flatMap(RefreshTokenFunc.create(this, request))
                .map(ResultTokenExtractor.getInstance())
                .filter(NonEmptyStringFilter.getInstance())
                .doOnNext(UpdateTokenAction.create(this))
                .materialize()
                .doOnNext(n -> {
                    if (((Notification) n).isOnError()) {
                        NotificationTrigger.create(this).call(n);
                    }
                })
                .filter(IsLoggedInFilter.getInstance())
                .map(NotificationUserExtractor.getInstance());
    }
}
