package com.meituan.qcs.driver.user;

import com.meituan.qcs.r.user.listener.LoginListener;

/**
 * The logged-in driver's account as the app start and its SDK set-ups read it; the data lives in
 * the driver session of DriverManager.
 */
public final class UserManager {

    private DriverService driver() {
        return DriverManager.getInstance().getDriver();
    }

    public boolean isLogin() {
        return driver().isLogin();
    }

    public String getUserId() {
        return driver().getDriverId();
    }

    public String getToken() {
        return driver().getMtToken();
    }

    /** The company the driver drives for. */
    public String getVendor() {
        return driver().getCompanyCode();
    }

    /** The voice stream authorises with the account token. */
    public String getXVoiceToken() {
        return driver().getMtToken();
    }

    public void addLoginListener(LoginListener listener) {
        driver().addLoginListener(listener);
    }

    /** The logged-in driver's account. */
    public DriverService getUser() {
        return driver();
    }
}
