/*
 * Handles a User result from an avatar change by copying its avatar type, avatar URL and token
 * onto the signed-in user held by UserCenter. It then stores that user, saves the avatar for
 * account sync keyed by mobile number, and hands the new avatar URL to a wrapped callback.
 * Instances come from the static create factory, which captures the activity and the downstream
 * callback. Each entry point first lets a registered patch handle the call, and returns early if
 * one does.
 */
package com.meituan.passport.addifun.information;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.converter.ResultCallback;
import com.meituan.passport.pojo.User;
import com.meituan.passport.sso.SsoAccountSync;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AvatarSyncCallback implements ResultCallback {
    /**
     * Static, so one redirect is shared by all instances and consulted at every entry point below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final FragmentActivity activity;
    private final ResultCallback callback;

    @Override
    public final void onResult(Object result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect = AvatarSyncCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "54a4fc28be7e4171bedec74b061b5579", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "54a4fc28be7e4171bedec74b061b5579");
            return;
        }
        FragmentActivity fragmentActivity = this.activity;
        ResultCallback resultCallback = this.callback;
        // The cast assumes the result is a User; any other type throws ClassCastException here.
        User user = (User) result;
        Object[] bodyArgs = {fragmentActivity, resultCallback, user};
        // Hot-patch hook of the enclosing class for this callback body
        ChangeQuickRedirect hostRedirect = AvatarUpdateHelper.changeQuickRedirect;
        // This second check uses AvatarUpdateHelper's redirect with a null target and the static
        // flag set.
        if (PatchProxy.isSupport(bodyArgs, null, hostRedirect, true, "66e2170eef95e6cadb6fe4af31b5ac5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(bodyArgs, null, hostRedirect, true, "66e2170eef95e6cadb6fe4af31b5ac5a");
            return;
        }
        UserCenter userCenter = UserCenter.getInstance(fragmentActivity);
        User currentUser = userCenter.getUser();
        // With no signed-in user, nothing is stored and the downstream callback is never invoked.
        if (currentUser != null) {
            currentUser.avatartype = user.avatartype;
            currentUser.avatarurl = user.avatarurl;
            currentUser.token = user.token;
            userCenter.updateUserInfo(currentUser);
            SsoAccountSync.saveAvatar(fragmentActivity, currentUser.mobile, currentUser.avatarurl);
            // The downstream callback receives only the avatar URL string, after storage and sync
            // have finished.
            resultCallback.onResult(user.avatarurl);
        }
    }

    public static ResultCallback create(FragmentActivity fragmentActivity, ResultCallback resultCallback) {
        Object[] objArr = {fragmentActivity, resultCallback};
        ChangeQuickRedirect changeQuickRedirect = AvatarSyncCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "56e19c7ba21e06ed2bd42aae295ac71e", 4611686018427387904L)) {
            return (ResultCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "56e19c7ba21e06ed2bd42aae295ac71e");
        }
        return new AvatarSyncCallback(fragmentActivity, resultCallback);
    }

    public AvatarSyncCallback(FragmentActivity fragmentActivity, ResultCallback resultCallback) {
        this.activity = fragmentActivity;
        this.callback = resultCallback;
    }
}
