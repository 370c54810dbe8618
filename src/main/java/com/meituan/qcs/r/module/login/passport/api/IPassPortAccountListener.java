/*
 * Declares the callbacks the passport login flow uses to read the current token, report a
 * kick-out, open the login screen and store account info.
 */
package com.meituan.qcs.r.module.login.passport.api;

import android.app.Activity;

import com.meituan.passport.pojo.User;

public interface IPassPortAccountListener {

    /**
     * 获取token
     *
     * @return token
     */
    String getToken();

    void accountKickOut(String desc);

    void jumpToLoginActivity(Activity activity, String desc);

    void saveMtAccountInfo(String mtToken, String mtUserId, User user);
}
