package com.meituan.qcs.r.module.login.impl;

import android.app.Application;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.login.passport.api.IPassPortConfig;
import com.meituan.qcs.r.module.login.ui.DriverPassPortInitializer;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.r.user.listener.LoginListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @see ILoginModule
 */
public class LoginModuleImpl implements ILoginModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "LoginModuleImpl";

    /**
     * Gives {@link LoginModuleImpl$2} access to the private environment mapping.
     */
    public static IPassPortConfig.Environment resolveEnvironment(LoginModuleImpl impl, ILoginModule.Config config) {
        return impl.mapEnvironment(config);
    }

    @Override
    public final void initModule(final Application application, final Config config) {
        Object[] args = {application, config};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a hot patch is installed for this method, the call goes to the patch and the body
        // below is skipped.
        if (PatchProxy.isSupport(args, this, redirect, false, "449db2d36b7db98dd4b6f36786e13a62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "449db2d36b7db98dd4b6f36786e13a62");
            return;
        }
        // Passport is set up first. It gets the module config wrapped as IPassPortConfig and this
        // module's account listener.
        DriverPassPortInitializer initializer = new DriverPassPortInitializer();
        initializer.init(application, createConfig(config), new DriverPassPortAccountListener());

        // Keeps passport in step with the driver. When the driver logs out, passport is logged out
        // too.
        DriverManager.getInstance().getDriver().addLoginListener(new LoginListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onLogout() {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "55bbdad5919d8cdc0910ce438fecd0c2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "55bbdad5919d8cdc0910ce438fecd0c2");
                    return;
                }
                CarrierLogger.log(TAG, "", "onLogout");
                // A new initializer instance is created here, not the one built in initModule.
                new DriverPassPortInitializer().logout();
            }

            @Override
            public final void onLogin() {
            }

            @Override
            public final void onLogUpdate() {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "73666ac1dad69259491e66dce7d2249e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "73666ac1dad69259491e66dce7d2249e");
                    return;
                }
                CarrierLogger.log(TAG, "", "onLogUpdate");
            }

            @Override
            public final void onLogCancel() {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "a5e4d89a100253d8627870dbff2df93b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "a5e4d89a100253d8627870dbff2df93b");
                    return;
                }
                CarrierLogger.log(TAG, "", "onLogCancel");
            }
        });
    }

    /**
     * Each call returns a new wrapper. Its getters read config on every call, so later changes to
     * config are seen.
     */
    private IPassPortConfig createConfig(final Config config) {
        Object[] args = {config};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "00fee7f8cdd2e48fe0d8f19e4b313493", 4611686018427387904L)) {
            return (IPassPortConfig) PatchProxy.accessDispatch(args, this, redirect, false, "00fee7f8cdd2e48fe0d8f19e4b313493");
        }
        return new LoginModuleImpl$2(this, config);
    }

    /**
     * Maps the module's environment onto the passport enum. A null config gives RELEASE. DEV, TEST
     * and STAGE map one to one, and RELEASE or any other value gives RELEASE.
     */
    private IPassPortConfig.Environment mapEnvironment(final Config config) {
        Object[] args = {config};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "19f216c0209c8d6931ca138c4f404111", 4611686018427387904L)) {
            return (IPassPortConfig.Environment) PatchProxy.accessDispatch(args, this, redirect, false,
                    "19f216c0209c8d6931ca138c4f404111");
        }
        if (config == null) {
            return IPassPortConfig.Environment.RELEASE;
        }
        IPassPortConfig.Environment environment = IPassPortConfig.Environment.RELEASE;
        switch (config.getEnvironment()) {
            case DEV:
                environment = IPassPortConfig.Environment.DEV;
                break;
            case TEST:
                environment = IPassPortConfig.Environment.TEST;
                break;
            case STAGE:
                environment = IPassPortConfig.Environment.STAGE;
                break;
            case RELEASE:
            default:
                environment = IPassPortConfig.Environment.RELEASE;
        }
        return environment;
    }

}
