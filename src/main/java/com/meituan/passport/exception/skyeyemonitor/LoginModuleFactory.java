/*
 * Hands out a fresh LoginMonitorModule for a monitoring event name, through a lazily created
 * shared factory. Callers get the factory with getInstance and then call getModule with one of the
 * SkyeyeConstants event names. The switch compares names with string equality and builds a new
 * module object on every call, so callers never share module instances. Names with no matching
 * case, such as face_login, fall through to the dynamic-login module. Both methods first let
 * PatchProxy take over the call before running their own body.
 */
package com.meituan.passport.exception.skyeyemonitor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.passport.exception.skyeyemonitor.module.AccountLoginModule;
import com.meituan.passport.exception.skyeyemonitor.module.ChinaMobileGetMobileModule;
import com.meituan.passport.exception.skyeyemonitor.module.ChinaMobileLoginModule;
import com.meituan.passport.exception.skyeyemonitor.module.ChinaTelecomGetMobileModule;
import com.meituan.passport.exception.skyeyemonitor.module.ChinaTelecomLoginModule;
import com.meituan.passport.exception.skyeyemonitor.module.DynamicLoginModule;
import com.meituan.passport.exception.skyeyemonitor.module.IdentifyVerificationModule;
import com.meituan.passport.exception.skyeyemonitor.module.LoginErrorModule;
import com.meituan.passport.exception.skyeyemonitor.module.LoginMonitorModule;
import com.meituan.passport.exception.skyeyemonitor.module.NewShareLoginModule;
import com.meituan.passport.exception.skyeyemonitor.module.OauthBindedLoginModule;
import com.meituan.passport.exception.skyeyemonitor.module.OauthLoginUnbindedModule;
import com.meituan.passport.exception.skyeyemonitor.module.RetrievePasswordModule;
import com.meituan.passport.exception.skyeyemonitor.module.SecondVerificationModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginModuleFactory {

    /**
     * Read by both PatchProxy guards in this class, which decide from it whether a method body is
     * replaced.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Stays null until the first getInstance call and is reused after that.
     */
    @Nullable
    private static LoginModuleFactory instance;

    /**
     * 获取单例
     */
    @NonNull
    public static LoginModuleFactory getInstance() {
        // When PatchProxy supports a redirect for this static method, the value from
        // accessDispatch is returned and the lazy creation below is skipped.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "a9af5eeb771c6ee03a66210ad25c89a8", 4611686018427387904L)) {
            return (LoginModuleFactory) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "a9af5eeb771c6ee03a66210ad25c89a8");
        }
        // The first call builds the factory and every later call returns the same object.
        if (instance == null) {
            instance = new LoginModuleFactory();
        }

        return instance;
    }

    /**
     * 根据事件名获取对应的 Module 类
     */
    @NonNull
    public LoginMonitorModule getModule(@NonNull String eventName) {
        if (PatchProxy.isSupport(new Object[]{eventName}, this, patchRedirect, false, "f6a88b3db4e462b9cc27023b7fd30cde", 4611686018427387904L)) {
            return (LoginMonitorModule) PatchProxy.accessDispatch(new Object[]{eventName}, this, patchRedirect, false, "f6a88b3db4e462b9cc27023b7fd30cde");
        }
        LoginMonitorModule module;

        // A String switch compares with equals, so each case label must stay a compile-time
        // constant, and a null eventName throws NullPointerException here.
        switch (eventName) {
            case SkyeyeConstants.accountLogin:
                module = new AccountLoginModule();
                break;
            case SkyeyeConstants.dynamicLogin:
                module = new DynamicLoginModule();
                break;
            case SkyeyeConstants.identifyVerification:
                module = new IdentifyVerificationModule();
                break;
            case SkyeyeConstants.retrievePassword:
                module = new RetrievePasswordModule();
                break;
            case SkyeyeConstants.chinamobileLogin:
                module = new ChinaMobileLoginModule();
                break;
            case SkyeyeConstants.chinamobileLoginGetMobile:
                module = new ChinaMobileGetMobileModule();
                break;
            case SkyeyeConstants.chinatelecomLogin:
                module = new ChinaTelecomLoginModule();
                break;
            case SkyeyeConstants.chinatelecomLoginGetMobile:
                module = new ChinaTelecomGetMobileModule();
                break;
            case SkyeyeConstants.newShareLogin:
                module = new NewShareLoginModule();
                break;
            case SkyeyeConstants.oauthLoginBinded:
                module = new OauthBindedLoginModule();
                break;
            case SkyeyeConstants.oauthLoginUnbinded:
                module = new OauthLoginUnbindedModule();
                break;
            case SkyeyeConstants.secondVerification:
                module = new SecondVerificationModule();
                break;
            case SkyeyeConstants.loginError:
                module = new LoginErrorModule();
                break;
            // Names without a case, for example faceLogin ("face_login") or bizPassport, get a
            // DynamicLoginModule just as dynamicLogin does, so this method never returns null.
            default:
                module = new DynamicLoginModule();
                break;
        }

        return module;
    }
}
