/*
 * Handles a QQ login request coming from the JS bridge. Once the base OAuth step succeeds, it
 * builds an OAuthLoginService from the OAuth result and starts the login. When a user comes back,
 * it records the login in UserCenter and tells the JS caller the user id. It also reports the
 * outcome to the "oauth_login_binded" monitor module, except for one error code that is dropped.
 * Before its own logic, each method lets PatchProxy take over the call if a patch is registered.
 */
package com.meituan.passport.oauthlogin.jsbridge;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.clickaction.OAuthClickAction;
import com.meituan.passport.converter.ApiErrorHandler;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.skyeyemonitor.LoginModuleFactory;
import com.meituan.passport.exception.skyeyemonitor.module.OauthBindedLoginModule;
import com.meituan.passport.oauthlogin.model.OAuthLoginModel;
import com.meituan.passport.oauthlogin.service.OAuthLoginService;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.OAuthRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class QQLoginJSHandler extends QQBaseJSHandler {

    /**
     * Static patch holder shared by this class's instance and static patch checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        // If a patch is registered, the call goes there and the base exec() flow is skipped
        // entirely.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "129d5ab625aeb7795f4774f0acbe0356", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "129d5ab625aeb7795f4774f0acbe0356");
        } else {
            super.exec();
        }
    }

    @Override
    public void doOAuthSuccess(FragmentActivity activity, OAuthLoginModel result) {
        if (PatchProxy.isSupport(new Object[]{activity, result}, this, changeQuickRedirect, false, "f818cbe88e747c1ea3232ebb4f4fbfa4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, result}, this, changeQuickRedirect, false, "f818cbe88e747c1ea3232ebb4f4fbfa4");
            return;
        }
        // The base handling runs first. A new service is then built for each success, so no
        // callback or request from an earlier login carries over.
        super.doOAuthSuccess(activity, result);
        OAuthLoginService oAuthLoginService = new OAuthLoginService();
        oAuthLoginService.setActivity(activity);
        // The lambda captures this handler so the static onUserLogin can reach its JS host when
        // the user arrives.
        oAuthLoginService.resultCallback = user -> onUserLogin(this, user);
        oAuthLoginService.exceptionHandler = new ApiErrorHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onError(ApiException exception, boolean isNetError) {
                if (PatchProxy.isSupport(new Object[]{exception, new Byte(isNetError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "da4c93eaae6855675c18f2b14a916d37", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{exception, new Byte(isNetError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "da4c93eaae6855675c18f2b14a916d37");
                }
                // error code 101144 is not reported to the monitor
                if (exception.code == 101144) {
                    return true;
                }
                ((OauthBindedLoginModule) LoginModuleFactory.getInstance().getModule("oauth_login_binded")).reportFailure(exception);
                // Both branches return true, so the service gets the same answer whether or not
                // the failure was reported.
                return true;
            }
        };
        // The activity, both callbacks and the request are all assigned before start(), so they
        // are in place when the service runs.
        oAuthLoginService.setRequest(new OAuthRequest(OAuthClickAction.fromModel(result)));
        oAuthLoginService.start();
    }

    public static void onUserLogin(QQLoginJSHandler jsHandler, User user) {
        if (PatchProxy.isSupport(new Object[]{jsHandler, user}, null, changeQuickRedirect, true, "ad68a8fd17d7ee00317d2fa3497d36ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{jsHandler, user}, null, changeQuickRedirect, true, "ad68a8fd17d7ee00317d2fa3497d36ea");
            return;
        }
        // Ends silently if there is no user, or if jsHost() or its j() is null. In that case
        // neither the JS callback nor the success report is sent.
        if (user == null || jsHandler.jsHost() == null || jsHandler.jsHost().j() == null) {
            return;
        }
        UserCenter userCenter = UserCenter.getInstance(jsHandler.jsHost().j());
        if (user != null) {
            // The login is stored first, then the JS side gets the user id, and the monitor
            // success report goes last with no extra data.
            userCenter.loginSuccess(user, 300);
            jsHandler.doJsStatusCallback("succeed, userid: ", user.id);
            ((OauthBindedLoginModule) LoginModuleFactory.getInstance().getModule("oauth_login_binded")).reportSuccess((Map) null);
        }
    }

    @Override
    public String getSignature() {
        // Returns a fixed string that does not depend on any handler state.
        return "fYv2KiJ4fB94TWbMpr7W3Nhb0kOmlZWVWG+GFC2FJI1FASaHslAl3kv9R/1ba7AaAD9Z01OSaY65OBnr8SjQ8g==";
    }
}
