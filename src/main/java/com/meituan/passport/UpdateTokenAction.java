/*
 * Action that applies a new token to the current user and spreads it. In order, it updates
 * user.token in memory, writes the user and token to the SSO shared storage, publishes an update
 * LoginEvent, signals refreshSubject and starts a user sync. Storage is written before the event
 * goes out. With no current user it only logs and returns, and none of the later steps run.
 */
package com.meituan.passport;

import android.content.Context;

import com.meituan.passport.pojo.User;
import com.meituan.passport.plugins.TokenCipher;
import com.meituan.passport.sso.SsoAccountSync;
import com.meituan.passport.utils.PassportLog;
import com.meituan.passport.utils.UserSyncUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class UpdateTokenAction implements Action1<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The instance whose user and refreshSubject are touched; the storage context and the event
     * subject come from UserCenterImpl's static fields instead.
     */
    private final UserCenterImpl userCenterImpl;

    @Override
    public final void call(String token) {
        Object[] objArr = {token};
        ChangeQuickRedirect changeQuickRedirect = UpdateTokenAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4b102b2c73a76a3708b5fe80bb227b61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4b102b2c73a76a3708b5fe80bb227b61");
            return;
        }
        UserCenterImpl userCenterImpl = this.userCenterImpl;
        Object[] updateArgs = {token};
        ChangeQuickRedirect userCenterRedirect = UserCenterImpl.changeQuickRedirect;
        // If this hook takes over, nothing below runs: no token change, no storage write and no
        // event.
        if (PatchProxy.isSupport(updateArgs, userCenterImpl, userCenterRedirect, false, "92da45222014e10afa8cd2803b02a49f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(updateArgs, userCenterImpl, userCenterRedirect, false, "92da45222014e10afa8cd2803b02a49f");
            return;
        }
        if (userCenterImpl.user == null) {
            PassportLog.log("UserCenterImpl.updateToken", "user is null", "return");
            return;
        }
        // Mutates the shared User object in place, so every holder of this same User sees the new
        // token at once.
        userCenterImpl.user.token = token;
        PassportLog.log("UserCenterImpl.updateToken", "token updates successfully", "");
        Context context = UserCenterImpl.context;
        User user = userCenterImpl.user;
        Object[] saveArgs = {context, user};
        ChangeQuickRedirect saveRedirect = SsoAccountSync.changeQuickRedirect;
        // A patch here replaces both the saveUser call and the token write below; the event,
        // refresh signal and sync still run afterward.
        if (PatchProxy.isSupport(saveArgs, null, saveRedirect, true, "1b07ca6683046abc3d304223b565437d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(saveArgs, null, saveRedirect, true, "1b07ca6683046abc3d304223b565437d");
        } else {
            SsoAccountSync.saveUser(context, user);
            Object[] tokenArgs = {context, user};
            ChangeQuickRedirect tokenRedirect = SsoAccountSync.changeQuickRedirect;
            // A patch here replaces only the token write; saveUser has already run by this point.
            if (PatchProxy.isSupport(tokenArgs, null, tokenRedirect, true, "b6abbc90b72157c87bae96508b0b431e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(tokenArgs, null, tokenRedirect, true, "b6abbc90b72157c87bae96508b0b431e");
            } else if (user != null) {
                TokenCipher tokenCipher = new TokenCipher();
                com.meituan.android.cipstorage.KeyValueStore storage = SsoAccountSync.getStorage(context);
                // Only overwrite the shared token in place when the stored account is this user.
                if (storage != null && storage.contains("KEY_PASSPORT_USER_ID")
                        && storage.get("KEY_PASSPORT_USER_ID", 0L) == user.id) {
                    // The contains check stops the 0L default from matching a user whose id is 0
                    // when no id is stored. Example: stored id 42 with user.id 42 gives an
                    // in-place write of the encrypted token and the time; stored id 7 goes to
                    // saveToken instead.
                    boolean tokenSaved = storage.put("KEY_PASSPORT_USER_TOKEN", tokenCipher.encrypt(user.token));
                    PassportLog.log("SSOSharePrefrenceHelper.updateSSOToken",
                            "updateToken", String.valueOf(tokenSaved));
                    // The update time is stamped only on this in-place branch; what the other
                    // branch stores is left to saveToken.
                    boolean timeSaved = storage.put("KEY_PASSPORT_LAST_UPDATE_TIME", System.currentTimeMillis());
                    PassportLog.log("SSOSharePrefrenceHelper.updateSSOToken",
                            "tokenUpdateTime, time:" + System.currentTimeMillis(), String.valueOf(timeSaved));
                } else {
                    // Also reached when the store is null, so the token still goes through
                    // saveToken.
                    SsoAccountSync.saveToken(context, user.token, user.id);
                }
            }
        }
        // The event carries the same User object whose token was just replaced.
        UserCenter.LoginEvent event = new UserCenter.LoginEvent(UserCenter.LoginEventType.update, userCenterImpl.user);
        UserCenterImpl.userCenter.eventPublishSubject.onNext(event);
        userCenterImpl.refreshSubject.onNext(null);
        // The sync starts only after both the login event and the refresh signal have been
        // emitted.
        UserSyncUtils.sync(UserCenterImpl.context, userCenterImpl.user, 1);
    }

    public UpdateTokenAction(UserCenterImpl userCenterImpl) {
        this.userCenterImpl = userCenterImpl;
    }

    public static Action1 create(UserCenterImpl userCenterImpl) {
        Object[] objArr = {userCenterImpl};
        ChangeQuickRedirect changeQuickRedirect = UpdateTokenAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6a482b3f118deffa2eee17a37916ee63", 4611686018427387904L)) {
            return (Action1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6a482b3f118deffa2eee17a37916ee63");
        }
        return new UpdateTokenAction(userCenterImpl);
    }
}
