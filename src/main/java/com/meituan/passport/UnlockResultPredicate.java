package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

/**
 * True for a dialog notification that ends the unlock (SessionManager.isTerminalNotification).
 */
public final class UnlockResultPredicate implements Func1<Notification<String>, Boolean> {
    public static Func1<Notification<String>, Boolean> create() {
        return new UnlockResultPredicate();
    }

    @Override
    public Boolean call(Notification<String> notification) {
        return SessionManager.isTerminalNotification(notification);
    }
}
