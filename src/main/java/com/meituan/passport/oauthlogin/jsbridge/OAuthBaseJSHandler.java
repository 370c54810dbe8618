package com.meituan.passport.oauthlogin.jsbridge;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.passport.UserCenter;
import com.meituan.passport.backend.OAuthProvider;
import com.meituan.passport.backend.PassportServer;
import com.meituan.passport.clickaction.ValueSource;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.oauthlogin.model.OAuthLoginModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared body of the QQ and WeChat bridge bases: exec() asks the provider for an authorization and
 * hands it to doOAuthSuccess, or reports doOAuthFail when the page has no activity or nobody is
 * signed in.
 */
public abstract class OAuthBaseJSHandler extends BaseJsHandler {
    private final String oauthType;
    private final String providerName;

    OAuthBaseJSHandler(String oauthType, String providerName) {
        this.oauthType = oauthType;
        this.providerName = providerName;
    }

    @Override
    public void exec() {
        Activity activity = jsHost() == null ? null : jsHost().j();
        if (!(activity instanceof FragmentActivity)) {
            doOAuthFail("page not ready");
            return;
        }
        String code = OAuthProvider.authorize(oauthType);
        if (code == null) {
            doOAuthFail(providerName + " authorization failed");
            return;
        }
        doOAuthSuccess((FragmentActivity) activity, new OAuthLoginModel(oauthType, code));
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

    /**
     * Binds the authorized account to the logged-in passport account; the page gets
     * {"bind": "succeed"} or the backend's error.
     */
    void bindAccount(FragmentActivity activity, OAuthLoginModel model, ValueSource<String> code) {
        UserCenter userCenter = UserCenter.getInstance(activity);
        if (userCenter == null || !userCenter.isLogin()) {
            doOAuthFail("请登录");
            return;
        }
        try {
            PassportServer.bindOAuth(model.type, code.getValue(), userCenter.getToken());
            doJsStatusCallback("bind", "succeed");
        } catch (ApiException e) {
            jsCallbackError(e.code, e.getMessage());
        }
    }
}
