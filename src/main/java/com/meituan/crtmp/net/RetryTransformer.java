package com.meituan.crtmp.net;

import com.meituan.rtmp.base.net.convert.ApiException;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Re-subscribes a failed request after a fixed delay, up to maxRetries times. An answer of the
 * service (ApiException) is not retried: it goes straight to the subscriber.
 */
public final class RetryTransformer<T> implements Observable.Transformer<T, T> {
    private final int maxRetries;
    private final long delay;
    private final TimeUnit unit;

    public RetryTransformer(int maxRetries, long delay, TimeUnit unit) {
        this.maxRetries = maxRetries;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        return source.retryWhen(errors -> errors.zipWith(Observable.range(1, Math.min(Math.max(1, maxRetries), Integer.MAX_VALUE - 1) + 1), (error, attempt) -> {
            if (error instanceof ApiException || attempt > maxRetries) {
                throw rx.exceptions.Exceptions.propagate(error);
            }
            return attempt;
        }).flatMap(attempt -> Observable.timer(delay, unit)));
    }
}
