package com.meituan.qcs.r.module.network.callback;

import com.meituan.qcs.r.module.network.exception.ApiException;

import rx.Subscriber;

/** Subscriber of one API call: its data goes to onResponse, any failure to onFailed. */
public abstract class ApiCallback<T> extends Subscriber<T> {

    public abstract void onResponse(T data);

    public abstract void onFailed(ApiException exception);

    @Override
    public void onNext(T t) {
        onResponse(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailed(ApiException.from(e));
    }

    @Override
    public void onCompleted() {
    }

    /** A callback for a call whose answer nobody needs. */
    public static <T> ApiCallback<T> empty() {
        return new ApiCallback<T>() {
            @Override
            public void onResponse(T data) {
            }

            @Override
            public void onFailed(ApiException exception) {
            }
        };
    }
}
