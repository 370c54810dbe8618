package com.sankuai.xm.login.beans;

/** The outcome of a sign-in: result code (0 = success), the uid and the session cookie. */
public class LoginResult {
    public final int code;
    public final long uid;
    public final String cookie;

    public LoginResult(int code, long uid, String cookie) {
        this.code = code;
        this.uid = uid;
        this.cookie = cookie;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
