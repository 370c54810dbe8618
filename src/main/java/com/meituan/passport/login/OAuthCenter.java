package com.meituan.passport.login;

/**
 * Logins that come from outside the login form (another app's shared session).
 */
public final class OAuthCenter {
    private OAuthCenter() {
    }

    /** Asked whether such a login may go ahead now. */
    public interface LoginCallback {
        boolean canLogin();
    }
}
