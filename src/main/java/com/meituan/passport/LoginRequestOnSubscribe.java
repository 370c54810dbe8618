/*
 * An RxJava OnSubscribe that fixes a session manager and a lock info at create time. Each
 * subscription to an Observable built from it runs dispatchLoginEvent with those two and the new
 * subscriber.
 */
package com.meituan.passport;

import rx.Observable;
import rx.Subscriber;

/**
 * On subscribe, queues the lock info and hands its token to the subscriber
 * (SessionManager.dispatchLoginEvent).
 */
public final class LoginRequestOnSubscribe implements Observable.OnSubscribe<String> {
    private final SessionManager manager;
    private final SessionManager.LockInfo lockInfo;

    private LoginRequestOnSubscribe(SessionManager manager, SessionManager.LockInfo lockInfo) {
        this.manager = manager;
        this.lockInfo = lockInfo;
    }

    public static Observable.OnSubscribe<String> create(SessionManager manager, SessionManager.LockInfo lockInfo) {
        return new LoginRequestOnSubscribe(manager, lockInfo);
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        // Runs once per subscriber, so subscribing twice dispatches the same lock info twice.
        SessionManager.dispatchLoginEvent(manager, lockInfo, subscriber);
    }
}
