/*
 * Builds one JSON object from the PassportUIConfig getters and hands it to the calling page
 * through jsCallback. Nothing is read from the page's request.
 */
package com.meituan.passport.jsbridge;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.passport.PassportUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge call meituan.getUIConfig: tells a web login page which login entries and texts the app
 * shows (PassportUIConfig).
 */
public class UIConfigJSHandler extends BaseJsHandler {
    @Override
    public void exec() {
        JSONObject config = new JSONObject();
        try {
            config.put("showSmsLogin", PassportUIConfig.isShowSmsLogin());
            config.put("showPasswordLogin", PassportUIConfig.isShowPasswordLogin());
            config.put("showThirdPartyLogin", PassportUIConfig.isShowThirdPartyLogin());
            config.put("showRegisterEntry", PassportUIConfig.isShowRegisterEntry());
            config.put("showForgotPassword", PassportUIConfig.isShowForgotPassword());
            config.put("showAgreement", PassportUIConfig.isShowAgreement());
            config.put("appName", PassportUIConfig.getAppName());
            config.put("displayPriority", PassportUIConfig.getDisplayPriority());
        } catch (JSONException ignored) {
        }
        // This runs even after a JSONException, so the page always gets an answer. In that case it
        // holds only the keys put before the failing call.
        jsCallback(config);
    }
}
