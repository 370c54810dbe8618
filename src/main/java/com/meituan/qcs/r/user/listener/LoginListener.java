package com.meituan.qcs.r.user.listener;

/**
 * Told when a driver logs in, out, updates the login or cancels it.
 */
public interface LoginListener {
    void onLogin();

    void onLogout();

    void onLogCancel();

    void onLogUpdate();
}
