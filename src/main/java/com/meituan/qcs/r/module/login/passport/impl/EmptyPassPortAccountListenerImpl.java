/*
 * Provides an IPassPortAccountListener that does nothing, for use where no account handling is
 * wired in: every callback is ignored.
 */
package com.meituan.qcs.r.module.login.passport.impl;

import android.app.Activity;

import com.meituan.passport.pojo.User;
import com.meituan.qcs.r.module.login.passport.api.IPassPortAccountListener;
import com.meituan.robust.ChangeQuickRedirect;

public class EmptyPassPortAccountListenerImpl implements IPassPortAccountListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getToken() {
        // Callers get null, not an empty string, so they must treat a missing token as null.
        return null;
    }

    @Override
    public void accountKickOut(String desc) {

    }

    @Override
    public void jumpToLoginActivity(Activity activity, String desc) {

    }

    @Override
    public void saveMtAccountInfo(String mtToken, String mtUserId, User user) {

    }
}
