/*
 * Holds the business key and the event-name strings shared by the factory switch, the module
 * classes and their reporter calls. Each module reports under bizPassport together with one of
 * these event names. LoginModuleFactory switches on these values, so they must stay compile-time
 * constants, and changing a value changes which module a given name selects.
 */
package com.meituan.passport.exception.skyeyemonitor;

import android.support.annotation.RestrictTo;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Skyeye监控事件
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class SkyeyeConstants {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Business key passed as the first argument of every SkyEyeReporter call in the module
     * classes.
     */
    public static final String bizPassport = "biz_passport";

    // 事件名
    public static final String dynamicLogin = "dynamic_login";
    public static final String accountLogin = "account_login";//账密登录
    public static final String oauthLoginBinded = "oauth_login_binded";//授权绑定式登录
    public static final String oauthLoginUnbinded = "oauth_login_unbinded";
    public static final String newShareLogin = "new_share_login";

    public static final String chinamobileLogin = "chinamobile_login";
    public static final String chinatelecomLogin = "chinatelecom_login";
    /**
     * No factory case matches this name, so getModule returns a DynamicLoginModule for it.
     */
    public static final String faceLogin = "face_login";

    /**
     * Each of these has its own module class, which reports success or failure apart from the
     * matching login event above.
     */
    public static final String chinamobileLoginGetMobile = "chinamobile_login_get_mobile";
    public static final String chinatelecomLoginGetMobile = "chinatelecom_login_get_mobile";

    public static final String retrievePassword = "retrieve_password";//找回密码
    public static final String identifyVerification = "identify_verification";//账号身份校验
    public static final String secondVerification = "second_verification";//账号身份二次校验

    public static final String loginError = "login_error";//登录链路异常
}
