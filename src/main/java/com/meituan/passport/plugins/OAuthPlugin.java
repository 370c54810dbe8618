package com.meituan.passport.plugins;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Host hook: the app ids of the third-party sign-in providers (null: not configured).
 */
public class OAuthPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getQQAppId() {
        return null;
    }
}
