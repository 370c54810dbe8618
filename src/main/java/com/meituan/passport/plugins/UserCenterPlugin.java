/*
 * Process-wide holder for one UserCenterCallback, created lazily by getInstance and filled by
 * registerCallback. Registering null only logs a failure and keeps any earlier callback;
 * getCallback returns the last one stored, or null before any.
 */
package com.meituan.passport.plugins;

import com.meituan.passport.api.UserCenterCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserCenterPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UserCenterPlugin instance;
    /**
     * Public, so code can also assign it directly, skipping registerCallback's null check and
     * logging.
     */
    public UserCenterCallback callback;

    public static UserCenterPlugin getInstance() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "a6703df2e3d02cd245d31390bb8cc902", 4611686018427387904L)) {
            return (UserCenterPlugin) PatchProxy.accessDispatch(params, null, redirect, true, "a6703df2e3d02cd245d31390bb8cc902");
        }
        // The unlocked check avoids locking once the instance exists; the locked recheck stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (UserCenterPlugin.class) {
                if (instance == null) {
                    instance = new UserCenterPlugin();
                }
            }
        }
        return instance;
    }

    public final void registerCallback(UserCenterCallback userCenterCallback) {
        Object[] params = {userCenterCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "dd93357c27e75752e299d0841699450c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "dd93357c27e75752e299d0841699450c");
        } else if (userCenterCallback != null) {
            this.callback = userCenterCallback;
            com.meituan.passport.utils.LogUtils.log("UserCenterPlugin.registerUserCenterCallback", "registerUserCenterCallback succeed", "");
        } else {
            com.meituan.passport.utils.LogUtils.log("UserCenterPlugin.registerUserCenterCallback", "fail to registerUserCenterCallback", "callback is null");
        }
    }

    public final UserCenterCallback getCallback() {
        return this.callback;
    }
}
