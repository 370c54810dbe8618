/*
 * Feeds each string of a token stream into an existing Subscriber's onNext; errors and completion
 * are not passed on.
 */
package com.meituan.passport;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Passes each value on to the subscriber's onNext.
 */
public final class TokenForwarder implements Action1<String> {
    private final Subscriber subscriber;

    private TokenForwarder(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static Action1<String> create(Subscriber subscriber) {
        return new TokenForwarder(subscriber);
    }

    /**
     * The Subscriber is raw, so onNext is an unchecked call.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void call(String value) {
        subscriber.onNext(value);
    }
}
