package com.sankuai.xm.integration.knb.handler;

import android.content.Context;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMClient;

import org.json.JSONObject;

/**
 * Base of the dxsdk.* bridge handlers: exec runs innerExe and turns a thrown exception into error
 * 19000. Arguments are jsBean().e.
 */
public abstract class BaseIMJsHandler extends BaseJsHandler {
    public static final int ERROR_NOT_INIT = 10001;
    public static final int ERROR_PARAM = 10011;
    public static final int ERROR_UNKNOWN = 19000;

    @Override
    public void exec() {
        try {
            innerExe();
        } catch (Exception e) {
            jsCallbackError(ERROR_UNKNOWN, String.valueOf(e.getMessage()));
        }
    }

    public abstract void innerExe() throws Exception;

    protected JSONObject args() {
        return jsBean().e;
    }

    /** Answers with a JSON object given as text. */
    public void jsCallback(String json) {
        try {
            jsCallback(new JSONObject(json));
        } catch (Exception e) {
            jsCallbackError(ERROR_UNKNOWN, "bad result");
        }
    }

    /** Answers error 10001 and returns false while the SDK is not initialised. */
    protected boolean checkInit() {
        if (IMClient.getInstance().isUninitialized()) {
            jsCallbackError(ERROR_NOT_INIT, "sdk not init");
            return false;
        }
        return true;
    }

    protected Context context() {
        return jsHost() == null ? null : jsHost().i();
    }

    /** A callback that answers the page: the result as data on success, the error otherwise. */
    protected <T> Callback<T> answer(final ResultMapper<T> mapper) {
        return new Callback<T>() {
            @Override
            public void onSuccess(T result) {
                try {
                    jsCallback(mapper.map(result));
                } catch (Exception e) {
                    jsCallbackError(ERROR_UNKNOWN, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                jsCallbackError(code, message);
            }
        };
    }

    /** Turns an SDK result into the JSON the page gets. */
    protected interface ResultMapper<T> {
        JSONObject map(T result) throws Exception;
    }
}
