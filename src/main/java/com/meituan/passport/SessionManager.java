/*
 * Turns a failed authenticated request into a lock dialog and feeds the dialog's outcome back into
 * the UserCenter login state. A LockInfo pushed into eventSubject passes through concatMap, which
 * opens one dialog at a time, and loginEvents shares those materialized results and maps them with
 * TokenExtractor. dispatchLoginEvent subscribes to loginEvents before it pushes the LockInfo.
 * refreshLoginWithCallback subscribes to requestLogin, and onLoginResult and onLoginError apply
 * the outcome to UserCenter and report it through an optional ResultCallback.
 */
package com.meituan.passport;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.RestrictTo;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.Notification;
import rx.exceptions.OnErrorThrowable;

/**
 * Shows the user lock dialog and updates the login state with its result.
 */
public final class SessionManager {

    public static ChangeQuickRedirect patchRedirect;
    public static final int HTTP_UNAUTHORIZED = 401;
    public static final int HTTP_PAYMENT_REQUIRED = 402;
    public static final int HTTP_FORBIDDEN = 403;
    public static final int HTTP_NOT_FOUND = 404;
    public static final int HTTP_METHOD_NOT_ALLOWED = 405;

    public static final int MAX_RETRIES = 5;
    private static SessionManager instance;

    /**
     * Lazily creates the shared instance on the first call. The method is synchronized, so two
     * concurrent first calls cannot both construct it.
     */
    public static synchronized SessionManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "b592d3ab720bec7dc1a2fb44a4d08ee2", 4611686018427387904L)) {
            return (SessionManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "b592d3ab720bec7dc1a2fb44a4d08ee2");
        }
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Sentinel that extractToken returns when the dialog stream completes without a value.
     * onLoginResult compares tokens against it with TextUtils.equals to tell a missing token from
     * a real one.
     */
    private static final String INVALID_TOKEN_MARK = "invalid_token_mark";

    /**
     * Immutable request for one lock dialog; showLockDialog copies code, message and username into
     * the fragment's arguments.
     */
    static final class LockInfo {
        public static ChangeQuickRedirect patchRedirect;
        public final int code;
        public final String message;
        public final String username;

        /**
         * Weak so that a LockInfo waiting in concatMap does not keep a finished activity alive;
         * showLockDialog returns an empty stream once the reference is cleared.
         */
        public final WeakReference<Activity> activityRef;

        public LockInfo(final int ec, final String msg, final String username, final Activity activity) {
            this.code = ec;
            this.message = msg;
            this.username = username;
            activityRef = new WeakReference<Activity>(activity);
        }
    }

    /**
     * Entry point of the dialog pipeline. A PublishSubject delivers only to subscribers present at
     * emission time, so a LockInfo pushed with no subscriber is lost.
     */
    rx.subjects.PublishSubject<LockInfo> eventSubject;
    rx.Observable<String> loginEvents;

    public SessionManager() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fa43879daa93802de768effc4d3d85d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fa43879daa93802de768effc4d3d85d5");
            return;
        }
        // concatMap runs each LockInfo's dialog strictly after the previous one completes, and
        // onBackpressureBuffer holds notifications not yet requested. share() makes all current
        // subscribers of loginEvents use one upstream subscription, connecting on the first
        // subscriber and disconnecting when the last leaves. take(1) ends each subscriber after
        // its first notification, which the TokenExtractor mapping turns into a String.
        this.eventSubject = rx.subjects.PublishSubject.create();
        this.loginEvents =
            this.eventSubject
                .concatMap(LockDialogMapper.create(this))
                .onBackpressureBuffer()
                .share()
                .take(1)
                .map(TokenExtractor.create());
    }

    /**
     * Returns a cold observable: nothing happens until subscription, when LockDialogOnSubscribe
     * calls subscribeLockDialog.
     */
    public static rx.Observable<Notification<String>> createLockDialog(SessionManager sessionManager, LockInfo lockInfo) {
        if (PatchProxy.isSupport(new Object[]{sessionManager, lockInfo}, null, patchRedirect, true, "321325e2c31cbfe479e44fad70d8a56f", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{sessionManager, lockInfo}, null, patchRedirect, true, "321325e2c31cbfe479e44fad70d8a56f");
        }
        return rx.Observable.create(LockDialogOnSubscribe.create(sessionManager, lockInfo));
    }

    public static void subscribeLockDialog(SessionManager sessionManager, LockInfo lockInfo, final rx.Subscriber<? super Notification<String>> subscriber) {
        if (PatchProxy.isSupport(new Object[]{sessionManager, lockInfo, subscriber}, null, patchRedirect, true, "f9b2d5751ce2a5db923a3c15273b4bcf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sessionManager, lockInfo, subscriber}, null, patchRedirect, true, "f9b2d5751ce2a5db923a3c15273b4bcf");
            return;
        }
        // Adding the inner Subscription to the outer subscriber means that when concatMap or
        // take(1) unsubscribes, the dialog stream is released as well. Each onNext notification is
        // passed on through NotificationForwarder.
        subscriber.add(sessionManager.showLockDialog(lockInfo)
            .subscribe(NotificationForwarder.create(subscriber), NotificationErrorForwarder.create(subscriber), NotificationCompleteAction.create(subscriber)));
    }

    /**
     * extract token from notification, if not a token
     * extract invalid token mark.
     *
     * @param notification notification
     * @return token
     */
    public static String extractToken(Notification<String> notification) {
        if (PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, "1bbadd1afa4b5f70fbabcdf38bdedc0f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, "1bbadd1afa4b5f70fbabcdf38bdedc0f");
        }
        // A dialog that emits "abc" yields "abc", and one that completes without a value yields
        // INVALID_TOKEN_MARK. An OnError notification's throwable is rethrown wrapped in
        // OnErrorThrowable, which becomes an onError downstream when this runs inside an operator
        // such as map.
        if (notification.isOnNext()) {
            return notification.getValue();
        } else if (notification.isOnCompleted()) {
            return INVALID_TOKEN_MARK;
        } else {
            // if not valid entry, throw error.
            throw OnErrorThrowable.from(notification.getThrowable());
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public final rx.Observable<String> requestLogin(final int statusCode, final String msg, final String username, final Activity activity) {
        if (PatchProxy.isSupport(new Object[]{statusCode, msg, username, activity}, this, patchRedirect, false, "b11ebf2feb87cea7cd3b440b4e355367", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{statusCode, msg, username, activity}, this, patchRedirect, false, "b11ebf2feb87cea7cd3b440b4e355367");
        }
        // Builds a fresh LockInfo on each call and leaves all work to LoginRequestOnSubscribe, so
        // no dialog is requested until the returned observable is subscribed.
        return rx.Observable.create(LoginRequestOnSubscribe.create(this, new LockInfo(statusCode, msg, username, activity)));
    }

    public static void dispatchLoginEvent(SessionManager sessionManager, LockInfo lockInfo, final rx.Subscriber<? super String> subscriber) {
        if (PatchProxy.isSupport(new Object[]{sessionManager, lockInfo, subscriber}, null, patchRedirect, true, "3888a6eddb39e22502541fa38d36a027", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sessionManager, lockInfo, subscriber}, null, patchRedirect, true, "3888a6eddb39e22502541fa38d36a027");
            return;
        }
        // This subscription must come before the onNext below. share() connects to eventSubject
        // only on subscription, and the PublishSubject would drop a LockInfo emitted earlier,
        // leaving this subscriber without a result for it.
        subscriber.add(sessionManager.loginEvents
            .subscribe(TokenForwarder.create(subscriber), TokenErrorForwarder.create(subscriber), CompleteAction.create(subscriber)));
        sessionManager.eventSubject.onNext(lockInfo);
    }

    /**
     * onLoginResult reports true with a null exception after a token update or a login event, and
     * false with a null exception on a cancel event. onLoginError reports false together with the
     * error.
     */
    public interface ResultCallback {
        void onResult(boolean success, Throwable exception);
    }

    public final void refreshLogin(final Activity activity, @IntRange(from = HTTP_UNAUTHORIZED, to = HTTP_METHOD_NOT_ALLOWED) final int entryStatusCode, final String rawResponse) {
        if (PatchProxy.isSupport(new Object[]{activity, (int)entryStatusCode, rawResponse}, this, patchRedirect, false, "45355c7c716b61be83f76c5ead59776b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(entryStatusCode), rawResponse}, this, patchRedirect, false, "45355c7c716b61be83f76c5ead59776b");
        } else {
            // Equivalent to refreshLoginWithCallback with a null callback, so the outcome shows
            // only in UserCenter's state.
            this.refreshLoginWithCallback(activity, entryStatusCode, rawResponse, null);
        }
    }

    /**
     * login the user.
     *
     * @param activity       activity
     * @param entryStatusCode  http status code
     * @param rawResponse message shown in the lock dialog.
     */
    public final void refreshLoginWithCallback(final Activity activity, @IntRange(from = HTTP_UNAUTHORIZED, to = HTTP_METHOD_NOT_ALLOWED) final int entryStatusCode, final String rawResponse, final ResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{activity, (int)entryStatusCode, rawResponse, callback}, this, patchRedirect, false, "75b637ae3a02a513730621c9ac2d78c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(entryStatusCode), rawResponse, callback}, this, patchRedirect, false, "75b637ae3a02a513730621c9ac2d78c0");
            return;
        }
        // username stays null when nobody is logged in, and that null reaches the dialog under the
        // "username" argument.
        final UserCenter userCenter = UserCenter.getInstance(activity);
        String username = null;
        if (userCenter.isLogin()) {
            username = userCenter.getUser().username;
        }
        // The returned Subscription is not kept, so the chain runs until it terminates.
        // LoginResultAction builds the onNext action, LoginErrorAction the onError action, and
        // EmptyAction the completion action.
        requestLogin(entryStatusCode, rawResponse, username, activity)
            .subscribe(LoginResultAction.create(this, entryStatusCode, userCenter, callback, activity), LoginErrorAction.create(userCenter, callback), EmptyAction.create());
    }

    /**
     * Handles the result of the refresh after a refreshLoginWithCallback.
     *
     * @param sessionManager The SessionManager in use.
     * @param entryStatusCode The error code that caused the login.
     * @param userCenter  The UserCenter in use.
     * @param callback    optional callback.
     * @param activity    activity used to look up the UserCenter.
     * @param token       to be processed.
     */
    public static void onLoginResult(final SessionManager sessionManager, int entryStatusCode, final UserCenter userCenter, final ResultCallback callback, final Activity activity, String token) {
        if (PatchProxy.isSupport(new Object[]{sessionManager, Integer.valueOf(entryStatusCode), userCenter, callback, activity, token}, null, patchRedirect, true, "644a805b2a1afd34666e62c7a7883e63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sessionManager, Integer.valueOf(entryStatusCode), userCenter, callback, activity, token}, null, patchRedirect, true, "644a805b2a1afd34666e62c7a7883e63");
            return;
        }
        // if existing user and request suc, then update user.
        if (entryStatusCode != HTTP_UNAUTHORIZED && userCenter.isLogin() && !TextUtils.equals(token, INVALID_TOKEN_MARK)) {
            // Example: with entryStatusCode 403, a logged-in user and token "abc", the stored
            // user's token becomes "abc", loginSuccess saves it and success is reported. With 401
            // this branch is skipped even when a real token arrives.
            User user = userCenter.getUser();
            user.token = token;
            userCenter.loginSuccess(user);
            if (callback != null) {
                callback.onResult(true, null);
            }
        }
        // if unauthorized and the token is invalid, waits for the user's login event.
        if (entryStatusCode == HTTP_UNAUTHORIZED && TextUtils.equals(token, INVALID_TOKEN_MARK)) {
            // The anonymous subscriber handles at most one event. onNext, onCompleted and onError
            // each end by unsubscribing.
            UserCenter.getInstance(activity).loginEventObservable().subscribe(
                new rx.Subscriber<UserCenter.LoginEvent>() {
                    @Override
                    public final void onCompleted() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5da984fb7cd8fab52bb172a7d8f95065", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5da984fb7cd8fab52bb172a7d8f95065");
                            return;
                        }
                        unsubscribe();
                    }

                    @Override
                    public final void onError(Throwable error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "6b5cceb5329988bbc37e8a6719f2fd68", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "6b5cceb5329988bbc37e8a6719f2fd68");
                            return;
                        }
                        unsubscribe();
                    }

                    @Override
                    public final void onNext(UserCenter.LoginEvent loginEvent) {
                        if (PatchProxy.isSupport(new Object[]{loginEvent}, this, patchRedirect, false, "2ef2c8c54c820111e288c0211ce248ef", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{loginEvent}, this, patchRedirect, false, "2ef2c8c54c820111e288c0211ce248ef");
                            return;
                        }
                        if (callback != null) {
                            // login reports success and cancel reports failure. Any other event
                            // type reports nothing, yet the first event of any type still ends the
                            // subscription.
                            switch (loginEvent.type) {
                                case login:
                                    callback.onResult(true, null);
                                    break;
                                case cancel:
                                    callback.onResult(false, null);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // unsubscribe
                        unsubscribe();
                    }
                }
            );
        }
    }

    /**
     * Handles the error from the refresh after a refreshLoginWithCallback.
     *
     * @param userCenter The UserCenter in use.
     * @param callback   optional callback
     * @param throwable  error
     */
    public static void onLoginError(UserCenter userCenter, final ResultCallback callback, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{userCenter, callback, throwable}, null, patchRedirect, true, "e44b1f3d18b85f8a584eb42541fd58cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{userCenter, callback, throwable}, null, patchRedirect, true, "e44b1f3d18b85f8a584eb42541fd58cd");
            return;
        }
        // log out the current user.
        if (userCenter.isLogin()) {
            userCenter.logout();
        }
        // This call is made whether or not a user was logged in. The error is passed along, which
        // sets this failure apart from a cancel, since a cancel arrives with a null exception.
        if (callback != null) {
            callback.onResult(false, throwable);
        }
    }

    private rx.Observable<Notification<String>> showLockDialog(LockInfo lockInfo) {
        if (PatchProxy.isSupport(new Object[]{lockInfo}, this, patchRedirect, false, "17cdcd83b58507219bb10f4e1cb065f5", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{lockInfo}, this, patchRedirect, false, "17cdcd83b58507219bb10f4e1cb065f5");
        }
        // The activity may have been collected while the LockInfo waited in concatMap. In that
        // case an empty stream completes at once, so the next queued LockInfo can proceed.
        Activity activity = lockInfo.activityRef.get();
        if (activity == null) {
            return rx.Observable.empty();
        } else if (!(activity instanceof FragmentActivity)) {
            // The error is emitted as a Notification value rather than through Observable.error.
            // It then flows through the materialized pipeline like any other dialog outcome,
            // instead of terminating the concatMap chain that loginEvents depends on.
            return rx.Observable.just(Notification.createOnError(new IllegalArgumentException("Activity not an instance of FragmentActivity")));
        }
        UserLockDialogFragment dialogFragment = new UserLockDialogFragment();
        Bundle args = new Bundle();
        // The arguments are set before the transaction adds the fragment, as setArguments
        // requires.
        args.putString("username", lockInfo.username);
        args.putInt("code", lockInfo.code);
        args.putString("message", lockInfo.message);
        dialogFragment.setArguments(args);
        FragmentTransaction trans = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state; the addition can then be lost if that saved state is restored.
        trans.add(dialogFragment, "userlock").commitAllowingStateLoss();
        // materialize turns the fragment's values, completion and errors into Notification items.
        // takeUntil with a predicate emits each item and completes right after the first item the
        // predicate accepts, which ends this dialog's stream for concatMap.
        return dialogFragment.unlockResult.materialize().takeUntil(UnlockResultPredicate.create());
    }

    public static Boolean isTerminalNotification(Notification<String> notifications) {
        if (PatchProxy.isSupport(new Object[]{notifications}, null, patchRedirect, true, "04aa8c1d32f9f1846f3ad85a07ffe7b2", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notifications}, null, patchRedirect, true, "04aa8c1d32f9f1846f3ad85a07ffe7b2");
        }
        // Returns false only for an OnError notification. OnNext and OnCompleted notifications
        // match the first and third tests, and hasValue is true only for an OnNext with a non-null
        // value.
        return (notifications.isOnNext() || notifications.hasValue() || notifications.isOnCompleted());
    }

    public static void init() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "e557784c15c5d77b5d33e5f8aa1f8ec8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "e557784c15c5d77b5d33e5f8aa1f8ec8");
            return;
        }

    }

}
