/*
 * Completes a third-party OAuth login after the authorization screen returns. onActivityResult
 * stores the fragment and source in shared fields, parses the returned data into an
 * OAuthLoginModel and passes it to startThirdLogin, which sends it through OAuthLoginService. On
 * success, OAuthLoginSuccessCallback calls doSendThirdLoginRequest, which finishes login and
 * reports the result; failures go to an inline ErrorHandler that reports them. Both later steps
 * read the fields, so onActivityResult must set them first.
 */
package com.meituan.passport.oauthlogin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.passport.DebugConfig;
import com.meituan.passport.PassportConfig;
import com.meituan.passport.clickaction.ValueSource;
import com.meituan.passport.converter.ErrorHandler;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.skyeyemonitor.LoginModuleFactory;
import com.meituan.passport.exception.skyeyemonitor.module.OauthBindedLoginModule;
import com.meituan.passport.oauthlogin.model.OAuthLoginModel;
import com.meituan.passport.oauthlogin.service.OAuthLoginService;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.OAuthLoginParams;
import com.meituan.passport.utils.LoginStatistics;
import com.meituan.passport.utils.LoginUtils;
import com.meituan.passport.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.ui.widget.CustomToast;

import java.util.Map;

public final class OAuthLoginHelper {

    private static final String TAG = "OAuthFragment";
    /**
     * Set by onActivityResult and read later by startThirdLogin, its error handler and
     * doSendThirdLoginRequest, so those steps must run after a non-null fragment has been stored.
     */
    public Fragment fragment;
    /**
     * Login source label stored alongside the fragment; it is passed to the service and to every
     * OAuth statistics report.
     */
    public String source;
    public static ChangeQuickRedirect changeQuickRedirect;


    public final void onActivityResult(Fragment fragment, String source, int requestCode, int resultCode, Intent data) {
        Object[] objArr = {fragment, source, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect2 = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a48394cb433a0fbe5ea8ce338c7a0c97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a48394cb433a0fbe5ea8ce338c7a0c97");
        } else if (fragment == null) {
        } else {
            // Reached only with a non-null fragment; a null one causes the result to be ignored
            // and leaves both fields as they were.
            this.fragment = fragment;
            this.source = source;
            // Only request code 1 is handled; any other request code, or a result code other than
            // OK or CANCELED, does nothing beyond storing the fields.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                // A null model stops here with only a debug message, so no login request is sent.
                OAuthLoginModel model = CrashReport.getInstance().parseResult(data);
                if (model != null) {
                    if (DebugConfig.isDebug()) {
                        System.out.println("OAuthFragment:onActivityResult:success  result is not null");
                    }
                    startThirdLogin(model);
                } else if (DebugConfig.isDebug()) {
                    System.out.println("OAuthFragment:onActivityResult:success  result is null");
                }
            } else if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
                if (DebugConfig.isDebug()) {
                    System.out.println("OAuthFragment:onActivityResult:cancel");
                }
                // On cancel, a toast appears only when the data yields a non-empty message and a
                // toast can actually be created.
                String message = CrashReport.getInstance().getCancelMessage(data);
                if (!TextUtils.isEmpty(message)) {
                    CustomToast toast = ToastUtils.createToast(fragment.getActivity(), message);
                    if (toast != null) {
                        toast.show();
                    }
                }
            }
        }
    }

    private void startThirdLogin(OAuthLoginModel model) {
        Object[] objArr = {model};
        ChangeQuickRedirect changeQuickRedirect2 = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1b09d745e9f5691a6e85a170dd8aa7c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1b09d745e9f5691a6e85a170dd8aa7c1");
            return;
        }
        // A new service is built for each login, and its callbacks, source and params are all set
        // before start.
        OAuthLoginService service = new OAuthLoginService();
        service.setActivity(this.fragment.getActivity());
        service.successCallback = OAuthLoginSuccessCallback.create(this, model);
        service.errorHandler = (ErrorHandler) new ErrorHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean handleError(ApiException exception, boolean cache) {
                Object[] objArr = {exception, Byte.valueOf(cache ? (byte) 1 : 0)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7c00508134a9ce77c990779a2c1d77d6", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7c00508134a9ce77c990779a2c1d77d6")).booleanValue();
                }
                // Codes 401 through 405 are kept out of the OAuth error statistics: for example,
                // 403 is not reported while 400 or 406 is. fragment and source are read from the
                // helper fields at error time.
                if (exception != null && (exception.code < 401 || exception.code > 405)) {
                    LoginStatistics.getInstance().reportOAuthError(fragment.getActivity(), source, model.type, exception.code);
                }
                // Every code except 101144 is also reported as a failure of the oauth_login_binded
                // module; the handler returns true in all cases.
                if (exception.code != 101144) {
                    ((OauthBindedLoginModule) LoginModuleFactory.getInstance().getModule("oauth_login_binded")).reportFailure(exception);
                }
                return true;
            }
        };

        service.source = this.source;

        service.setParams(new OAuthLoginParams(ValueSource.from(model)));
        service.start();
    }

    public static void doSendThirdLoginRequest(OAuthLoginHelper helper, OAuthLoginModel model, User user) {
        Object[] objArr = {helper, model, user};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "71cdb2dfa3af55464f02cf564598ee2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "71cdb2dfa3af55464f02cf564598ee2f");
            return;
        }
        // Login success is applied only while the fragment is still attached; a detached fragment
        // only produces a log line in debug builds.
        if (helper.fragment.isAdded()) {
            if (DebugConfig.isDebug()) {
                System.out.println("OAuthFragment:doSendThirdLoginRequest success:OAuthFragment isAdded()=true");
            }
            // The last argument is true unless PassportConfig.isKeepLoginPage() is set.
            LoginUtils.handleLoginSuccess(user, helper.fragment.getActivity(), 300, !PassportConfig.isKeepLoginPage());
        } else if (DebugConfig.isDebug()) {
            System.out.println("OAuthFragment:doSendThirdLoginRequest success:OAuthFragment isAdded()=false");
        }
        // Reported whether or not the fragment was attached: OAuth result 1 for this source and
        // type, then success for the oauth_login_binded module with a null map.
        LoginStatistics.getInstance().reportOAuthResult(helper.fragment.getActivity(), helper.source, model.type, 1);
        ((OauthBindedLoginModule) LoginModuleFactory.getInstance().getModule("oauth_login_binded")).reportSuccess((Map) null);
    }
}
