package com.sankuai.xm.login;

import android.content.Context;
import android.provider.Settings;

import com.sankuai.xm.im.IMClient;

/** Who is signed in to the IM SDK: account, credentials and this device's ids. */
public final class LoginSession {
    private static final LoginSession INSTANCE = new LoginSession();
    private volatile String userName;
    private volatile long uid;
    private volatile String loginToken;
    private volatile String pushToken = "";

    public static LoginSession getInstance() {
        return INSTANCE;
    }

    /** Called by the client after a sign-in: passport sign-ins have a user name, uid sign-ins a token. */
    public synchronized void onLogin(String userName, long uid, String token) {
        this.userName = userName;
        this.uid = uid;
        this.loginToken = token;
    }

    public synchronized void clear() {
        userName = null;
        uid = 0;
        loginToken = null;
    }

    public long getUid() {
        return uid;
    }

    /** Key of the account's local data: app id and uid. */
    public String getAccountKey() {
        return IMClient.getInstance().getAppId() + "_" + uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getLoginToken() {
        return loginToken;
    }

    /** The session cookie of a uid sign-in is its token. */
    public String getCookie() {
        return loginToken;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String token) {
        pushToken = token == null ? "" : token;
    }

    public String getDeviceId() {
        Context ctx = IMClient.getInstance().getContext();
        String id = ctx == null ? null : Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
