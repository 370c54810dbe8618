package com.meituan.android.yoda.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.meituan.android.yoda.bean.VerifyResult;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.YodaFragmentListener;
import com.meituan.android.yoda.retrofit.Error;

import java.util.Map;

/**
 * The yoda screens' calls to the verification service (VerifyServer): fetch a step's information
 * and verify the user's answer. Answers arrive on the main thread.
 */
public final class YodaNetwork {
    private static final YodaNetwork INSTANCE = new YodaNetwork();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private YodaNetwork() {
    }

    public static YodaNetwork getInstance() {
        return INSTANCE;
    }

    /** Step information as a YodaResult (status 1, data = the prompt fields). */
    public void fetchInfo(Object host, int type, String action, String requestCode, Map<String, String> extra,
                          Map<String, String> headers, YodaFragmentListener<YodaResult> listener) {
        Map<String, Object> prompt = VerifyServer.info(requestCode);
        mainHandler.post(() -> {
            if (prompt == null) {
                listener.onError(requestCode, new Error(VerifyServer.ERROR_EXPIRED, "verification expired"));
                return;
            }
            YodaResult result = new YodaResult();
            result.status = 1;
            result.requestCode = requestCode;
            result.data = prompt;
            listener.onSuccess(requestCode, result);
        });
    }

    /** Step information as a VerifyResult whose prompt is the JSON of the prompt fields. */
    public void fetchPrompt(String requestCode, YodaFragmentListener<VerifyResult> listener) {
        Map<String, Object> prompt = VerifyServer.info(requestCode);
        mainHandler.post(() -> {
            if (prompt == null) {
                listener.onError(requestCode, new Error(VerifyServer.ERROR_EXPIRED, "verification expired"));
            } else {
                listener.onSuccess(requestCode, new VerifyResult(gson.toJson(prompt), null));
            }
        });
    }

    /** Asks the service to send a code (SMS or voice) for the step; the answer key is codeKey. */
    public void sendCode(String requestCode, String codeKey, com.meituan.android.yoda.YodaResponseListener listener) {
        boolean sent = VerifyServer.sendCode(requestCode, codeKey);
        mainHandler.post(() -> {
            if (sent) {
                listener.onYodaResponse(requestCode, null);
            } else {
                listener.onError(requestCode, new Error(VerifyServer.ERROR_EXPIRED, "verification expired"));
            }
        });
    }

    public void verify(String requestCode, Map<String, String> params, YodaFragmentListener<VerifyResult> listener) {
        VerifyServer.Answer answer = VerifyServer.verify(requestCode, params);
        mainHandler.post(() -> {
            if (answer.passed) {
                listener.onSuccess(requestCode, new VerifyResult(null, answer.responseCode));
            } else {
                listener.onError(requestCode, new Error(answer.errorCode, answer.message));
            }
        });
    }
}
