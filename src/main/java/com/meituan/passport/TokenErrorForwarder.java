/*
 * Captures one subscriber at create time and serves as an RxJava error Action1. It passes each
 * throwable it is given straight to that subscriber's onError.
 */
package com.meituan.passport;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Passes each value on to the subscriber's onError.
 */
public final class TokenErrorForwarder implements Action1<Throwable> {
    private final Subscriber subscriber;

    private TokenErrorForwarder(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static Action1<Throwable> create(Subscriber subscriber) {
        return new TokenErrorForwarder(subscriber);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Throwable value) {
        subscriber.onError(value);
    }
}
