package com.meituan.passport.oauthlogin.jsbridge;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.passport.backend.OAuthProvider;
import com.meituan.passport.oauthlogin.model.OAuthLoginModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the QQ bridge calls: exec() asks QQ for an authorization and hands it to
 * doOAuthSuccess, or reports doOAuthFail when the page has no activity or nobody is signed in.
 */
public abstract class QQBaseJSHandler extends BaseJsHandler {
    public static final String TYPE = "qq";

    @Override
    public void exec() {
        Activity activity = jsHost() == null ? null : jsHost().j();
        if (!(activity instanceof FragmentActivity)) {
            doOAuthFail("page not ready");
            return;
        }
        String code = OAuthProvider.authorize(TYPE);
        if (code == null) {
            doOAuthFail("QQ authorization failed");
            return;
        }
        doOAuthSuccess((FragmentActivity) activity, new OAuthLoginModel(TYPE, code));
    }

    public void doOAuthSuccess(FragmentActivity activity, OAuthLoginModel model) {
    }

    public void doOAuthFail(String errorMessage) {
        jsCallbackError(-1, errorMessage);
    }

    /** Answers the page with one key/value. */
    public void doJsStatusCallback(String key, Object value) {
        JSONObject data = new JSONObject();
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
        }
        jsCallback(data);
    }

    public String getSignature() {
        return null;
    }
}
