package com.meituan.android.yoda.interfaces;

import com.meituan.android.yoda.retrofit.Error;

/**
 * Answer of one verification-service call made by a yoda screen.
 */
public interface YodaFragmentListener<T> {
    void onSuccess(String requestCode, T result);

    void onError(String requestCode, Error error);
}
