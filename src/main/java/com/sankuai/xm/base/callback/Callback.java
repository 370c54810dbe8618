package com.sankuai.xm.base.callback;

/** Result of an SDK data task. */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
