package com.sankuai.xm.login;

/** Sign-in facts for other SDK parts. */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in account name ("" for uid sign-ins). */
    public String getAccount() {
        String name = LoginSession.getInstance().getUserName();
        return name == null ? "" : name;
    }

    public long getUid() {
        return LoginSession.getInstance().getUid();
    }
}
