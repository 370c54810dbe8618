package com.sankuai.xm.im;

/** Result of an asynchronous IM call. */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
