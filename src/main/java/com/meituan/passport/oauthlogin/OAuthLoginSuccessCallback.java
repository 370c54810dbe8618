/*
 * Result callback for OAuthLoginService. It carries the helper and parsed model from
 * startThirdLogin and, when a result arrives, hands both along with the user to
 * OAuthLoginHelper.doSendThirdLoginRequest.
 */
package com.meituan.passport.oauthlogin;

import com.meituan.passport.converter.ResultCallback;
import com.meituan.passport.oauthlogin.model.OAuthLoginModel;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OAuthLoginSuccessCallback implements ResultCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are set once at construction, so each callback stays bound to one helper and one
     * login model.
     */
    private final OAuthLoginHelper helper;
    private final OAuthLoginModel model;

    @Override
    public void onResult(Object user) {
        Object[] objArr = {user};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "10b8bc122b2cdddba568c52f9c74875a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "10b8bc122b2cdddba568c52f9c74875a");
        } else {
            // The result is cast to User without a check, so a non-User result throws
            // ClassCastException before any login handling runs.
            OAuthLoginHelper.doSendThirdLoginRequest(this.helper, this.model, (User) user);
        }
    }

    public OAuthLoginSuccessCallback(OAuthLoginHelper helper, OAuthLoginModel model) {
        this.helper = helper;
        this.model = model;
    }

    /**
     * Factory: returns the redirect hook's callback when PatchProxy.isSupport accepts the call,
     * otherwise a new one over the helper and model.
     */
    public static ResultCallback create(OAuthLoginHelper helper, OAuthLoginModel model) {
        Object[] args = new Object[] {helper, model};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, true, "9cb75358f1c1a62cb3f7087b11aa74d6", 4611686018427387904L)) {
            return (ResultCallback)PatchProxy.accessDispatch(args, (Object)null, redirect, true, "9cb75358f1c1a62cb3f7087b11aa74d6");
        } else {
            return new OAuthLoginSuccessCallback(helper, model);
        }
    }
}
