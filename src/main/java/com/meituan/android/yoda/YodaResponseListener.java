package com.meituan.android.yoda;

import com.meituan.android.yoda.retrofit.Error;

/**
 * Final answer of a verification: passed (with the response code), cancelled by the user, or failed.
 */
public interface YodaResponseListener {
    void onYodaResponse(String requestCode, String responseCode);

    void onCancel(String requestCode);

    void onError(String requestCode, Error error);
}
