package com.meituan.passport.sso;

import android.text.TextUtils;

/**
 * A session shared between this company's apps on the device: token, the app that stored it, and
 * the user id.
 */
public class SSOInfo {
    public final String token;
    public final String appName;
    public final long id;

    public SSOInfo(String token, String appName, long id) {
        this.token = token;
        this.appName = appName;
        this.id = id;
    }

    public boolean isEmptyToken() {
        return TextUtils.isEmpty(token);
    }
}
