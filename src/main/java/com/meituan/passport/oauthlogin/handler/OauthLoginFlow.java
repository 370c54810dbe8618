package com.meituan.passport.oauthlogin.handler;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.converter.ResultCallback;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.YodaConfirmData;
import com.meituan.passport.utils.LoginUtils;

/**
 * The part of a third-party login that continues after a Yoda verification: the held login is
 * completed with the verification's response code and the user logged in (type 300).
 */
public class OauthLoginFlow {
    public ResultCallback<User> resultCallback;
    public ResultCallback<Throwable> errorCallback;

    public static void onYodaConfirmed(OauthLoginFlow flow, AccountApi api, String userName, YodaConfirmData data,
                                       String token, FragmentActivity activity, String responseCode) {
        api.confirmOAuthLogin(userName, data == null ? null : data.ticket, token, responseCode).subscribe(user -> {
            LoginUtils.handleLoginSuccess(user, activity, 300, false);
            if (flow.resultCallback != null) {
                flow.resultCallback.onResult(user);
            }
        }, error -> {
            if (flow.errorCallback != null) {
                flow.errorCallback.onResult(error);
            }
        });
    }
}
