package com.meituan.qcs.r.module.toolkit;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * For {@code retryWhen}: resubscribes after each error, waiting {@code delay}, at most
 * {@code maxRetries} times; the error after that is passed on.
 */
public class RetryPolicy implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final long delay;
    private final TimeUnit unit;
    private int retries;

    public RetryPolicy(int maxRetries, long delay, TimeUnit unit) {
        this.maxRetries = maxRetries;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                if (++retries <= maxRetries) {
                    return Observable.timer(delay, unit);
                }
                return Observable.error(throwable);
            }
        });
    }
}
