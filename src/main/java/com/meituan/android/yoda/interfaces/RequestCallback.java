package com.meituan.android.yoda.interfaces;

import android.os.Bundle;

import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.bean.VerifyResult;
import com.meituan.android.yoda.retrofit.Error;

/**
 * What a yoda step reports: the final answer (YodaResponseListener), a next or switched step, and
 * for a single request its raw outcome (onRequest...). Each part has a do-nothing default so a
 * caller implements only the part it listens to.
 */
public interface RequestCallback extends YodaResponseListener {
    @Override
    default void onYodaResponse(String requestCode, String responseCode) {
    }

    @Override
    default void onCancel(String requestCode) {
    }

    @Override
    default void onError(String requestCode, Error error) {
    }

    default void onNextVerify(String requestCode, int type, Bundle params) {
    }

    default void onSwitchVerify(String requestCode, int type, Bundle params) {
    }

    default void onChangeVerify(String requestCode, int type, Bundle params) {
    }

    default void onRequestSuccess(VerifyResult result) {
    }

    default void onRequestFailWithError(int code, String message) {
    }

    default void onRequestFailWithTips(String tips) {
    }
}
