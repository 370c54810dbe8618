package com.meituan.passport.oauthlogin;

import android.content.Intent;

import com.meituan.passport.oauthlogin.model.OAuthLoginModel;

/**
 * Reads the result a third-party authorization screen returns: extras "type" and "code" on
 * success, "message" when the user cancelled.
 */
public final class CrashReport {
    private static final CrashReport INSTANCE = new CrashReport();

    private CrashReport() {
    }

    public static CrashReport getInstance() {
        return INSTANCE;
    }

    /** The authorization, or null when the result carries no type or code. */
    public OAuthLoginModel parseResult(Intent data) {
        if (data == null) {
            return null;
        }
        String type = data.getStringExtra("type");
        String code = data.getStringExtra("code");
        if (type == null || code == null) {
            return null;
        }
        return new OAuthLoginModel(type, code);
    }

    public String getCancelMessage(Intent data) {
        return data == null ? null : data.getStringExtra("message");
    }
}
