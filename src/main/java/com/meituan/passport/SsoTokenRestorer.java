/*
 * Action that, on receiving a string, makes sure the SSO shared storage holds an account and then
 * signals UserCenterImpl's refreshSubject. If no user id is stored, it reads the stored token, app
 * name and id, decrypting the token when TokenCipher reports it as encrypted. Only when nothing
 * usable comes back does it write the current user's token and id. The incoming string is passed
 * only to patch hooks, and the first two hooks return early, which skips the refresh signal when
 * they take over.
 */
package com.meituan.passport;

import android.content.Context;

import com.meituan.passport.plugins.TokenCipher;
import com.meituan.passport.sso.SSOInfo;
import com.meituan.passport.sso.SsoAccountSync;
import com.meituan.passport.utils.PassportLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class SsoTokenRestorer implements Action1<String> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The user center whose user is written to storage and whose refreshSubject is signalled; user
     * must be non-null whenever the save branch runs.
     */
    private final UserCenterImpl userCenterImpl;

    @Override
    public final void call(String userToken) {
        Object[] objArr = {userToken};
        ChangeQuickRedirect changeQuickRedirect = SsoTokenRestorer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3d396784edce4ae0a1d1983e0c17f6c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3d396784edce4ae0a1d1983e0c17f6c0");
            return;
        }
        UserCenterImpl userCenterImpl = this.userCenterImpl;
        Object[] restoreArgs = {userCenterImpl, userToken};
        ChangeQuickRedirect restoreRedirect = UserCenterImpl.changeQuickRedirect;
        // If this hook or the next one takes over, the method returns before the storage check and
        // before the refresh signal.
        if (PatchProxy.isSupport(restoreArgs, null, restoreRedirect, true, "c52407a8e37e934d7781cb68376c812f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(restoreArgs, null, restoreRedirect, true, "c52407a8e37e934d7781cb68376c812f");
            return;
        }
        Object[] syncArgs = new Object[0];
        ChangeQuickRedirect syncRedirect = UserCenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(syncArgs, userCenterImpl, syncRedirect, false, "3abca4ba72124f1f4657465e01ce9cf4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(syncArgs, userCenterImpl, syncRedirect, false, "3abca4ba72124f1f4657465e01ce9cf4");
            return;
        }
        // Nothing stored for SSO yet: persist the current user's token unless a valid one is already saved.
        if (SsoAccountSync.getStoredUserId(UserCenterImpl.context) == 0L) {
            Context context = UserCenterImpl.context;
            Object[] readArgs = {context};
            ChangeQuickRedirect readRedirect = SsoAccountSync.changeQuickRedirect;
            SSOInfo info;
            // A patched read replaces only the lookup below; the save decision and the refresh
            // signal still follow it.
            if (PatchProxy.isSupport(readArgs, null, readRedirect, true, "c372a5a48a25faa2d140929884046911", 4611686018427387904L)) {
                info = (SSOInfo) PatchProxy.accessDispatch(readArgs, null, readRedirect, true, "c372a5a48a25faa2d140929884046911");
            } else {
                TokenCipher tokenCipher = new TokenCipher();
                com.meituan.android.cipstorage.KeyValueStore storage = SsoAccountSync.getStorage(context);
                // A null store leaves info null, which leads to saving the current user below.
                if (storage != null) {
                    String token = storage.get("KEY_PASSPORT_USER_TOKEN", "");
                    PassportLog.log("SSOSharePrefrenceHelper.getFromPersistence",
                            "get sso token", "");
                    // The token is decrypted only when TokenCipher recognises its encrypted form,
                    // so a plain stored token passes through unchanged; missing keys fall back to
                    // the given defaults.
                    info = new SSOInfo(tokenCipher.isEncrypted(token) ? tokenCipher.decrypt(token) : token,
                            storage.get("KEY_PASSPORT_USER_APPNAME", ""),
                            storage.get("KEY_PASSPORT_USER_ID", 0L));
                } else {
                    info = null;
                }
                // An info whose token isEmptyToken reports as empty is discarded here, so the save
                // below treats it the same as having no data.
                if (info != null && !info.isEmptyToken()) {
                    PassportLog.log("SSOSharePrefrenceHelper.getFromPersistence",
                            "get ssoInfo, ssoInfo: ", "appName: " + info.appName + ",userid: " + info.id);
                } else {
                    PassportLog.log("SSOSharePrefrenceHelper.getFromPersistence",
                            "get ssoInfo, ssoInfo: ", "null");
                    info = null;
                }
            }
            // Example: the stored id is 0 and no usable token is found, so info is null and the
            // current user's token and id are written; a non-empty stored token leaves the store
            // as it is, even with id 0.
            if (info == null) {
                SsoAccountSync.saveToken(UserCenterImpl.context, userCenterImpl.user.token, userCenterImpl.user.id);
            }
        }
        // Emitted whether or not anything was saved, including when a stored id was already
        // present.
        userCenterImpl.refreshSubject.onNext(null);
    }

    public SsoTokenRestorer(UserCenterImpl userCenterImpl) {
        this.userCenterImpl = userCenterImpl;
    }

    public static Action1 create(UserCenterImpl userCenterImpl) {
        Object[] objArr = {userCenterImpl};
        ChangeQuickRedirect changeQuickRedirect = SsoTokenRestorer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c4e859815fddfbf5b5117658bb2315ae", 4611686018427387904L)) {
            return (Action1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c4e859815fddfbf5b5117658bb2315ae");
        }
        return new SsoTokenRestorer(userCenterImpl);
    }
}
