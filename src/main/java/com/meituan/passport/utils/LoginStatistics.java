/*
 * Builds a parameter map for each login statistics event and passes it to
 * Analytics.reportWithParams, which records it as a click on page c_login.
 */
package com.meituan.passport.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Login statistics events (through Analytics): third-party login results and errors, login errors.
 */
public final class LoginStatistics {
    private static final LoginStatistics INSTANCE = new LoginStatistics();
    /**
     * Every event here shares this page id; only the event id and the parameters differ.
     */
    private static final String CID = "c_login";

    private LoginStatistics() {
    }

    public static LoginStatistics getInstance() {
        return INSTANCE;
    }

    public void reportOAuthResult(Activity activity, String source, String type, int result) {
        // A fresh HashMap per call, in which a null source or type is kept as a null value rather
        // than dropped.
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("type", type);
        params.put("result", result);
        Analytics.reportWithParams(activity, "oauth_result", CID, params);
    }

    public void reportOAuthError(Activity activity, String source, String type, int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("type", type);
        params.put("code", code);
        Analytics.reportWithParams(activity, "oauth_error", CID, params);
    }

    /**
     * Unlike the OAuth events, this one carries no source; the login type is an int passed
     * straight through.
     */
    public void reportError(Activity activity, int loginType, int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginType", loginType);
        params.put("code", code);
        Analytics.reportWithParams(activity, "login_error", CID, params);
    }
}
