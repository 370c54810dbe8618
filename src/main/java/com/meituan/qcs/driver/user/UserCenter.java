/*
 * Process-wide singleton, created when the class loads, holding one UserManager; getUserManager
 * returns that same instance every time.
 */
package com.meituan.qcs.driver.user;

/**
 * Entry to the logged-in driver's account (UserManager).
 */
public final class UserCenter {
    private static final UserCenter INSTANCE = new UserCenter();
    private final UserManager userManager = new UserManager();

    public static UserCenter getInstance() {
        return INSTANCE;
    }

    public UserManager getUserManager() {
        return userManager;
    }
}
