/*
 * Wraps one subscriber so a completion callback can be passed as an RxJava Action0. Calling it
 * completes that subscriber.
 */
package com.meituan.passport;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * Passes completion on to the subscriber.
 */
public final class NotificationCompleteAction implements Action0 {
    private final Subscriber subscriber;

    private NotificationCompleteAction(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static Action0 create(Subscriber subscriber) {
        return new NotificationCompleteAction(subscriber);
    }

    @Override
    public void call() {
        subscriber.onCompleted();
    }
}
