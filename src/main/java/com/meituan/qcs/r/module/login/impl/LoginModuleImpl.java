/*
 * Sets up the login module. initModule starts passport with a configuration view over the caller's
 * module config and with the driver account listener. It then subscribes to driver login events,
 * so a driver logout also logs passport out, while update and cancel events are only logged. The
 * nested configuration forwards each passport setting to the module config at call time. It
 * converts the environment through the outer module's mapping, which sends a null config or any
 * unmatched value to RELEASE. Most methods first check their class's hot-patch slot and hand the
 * call to a patch when one is installed.
 */
package com.meituan.qcs.r.module.login.impl;

import android.app.Application;
import android.location.Location;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.login.config.LoginConfig;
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
    /**
     * Hot-patch slot shared by this class's guarded methods; while it is null, they run their own
     * bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "LoginModuleImpl";

    /**
     * Gives {@link ModulePassPortConfig} access to the private environment mapping.
     */
    public static IPassPortConfig.Environment resolveEnvironment(LoginModuleImpl impl, ILoginModule.Config config) {
        // Passes straight through to mapEnvironment, so both its patch guard and its null-config
        // RELEASE default apply; impl must be non-null.
        return impl.mapEnvironment(config);
    }

    @Override
    public final void initModule(final Application application, final Config config) {
        Object[] args = {application, config};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "449db2d36b7db98dd4b6f36786e13a62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "449db2d36b7db98dd4b6f36786e13a62");
            return;
        }
        // Passport is started with a wrapper around config and a new account listener, which saves
        // accounts into DriverManager and handles kick-outs.
        DriverPassPortInitializer initializer = new DriverPassPortInitializer();
        initializer.init(application, createConfig(config), new DriverPassPortAccountListener());

        // Ties the driver's login lifecycle to passport: a logout on the driver side ends the
        // passport session as well.
        DriverManager.getInstance().getDriver().addLoginListener(new LoginListener() {
            // Each anonymous class carries its own patch slot, separate from the outer class's
            // slot.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onLogout() {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "55bbdad5919d8cdc0910ce438fecd0c2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "55bbdad5919d8cdc0910ce438fecd0c2");
                    return;
                }
                // Logs with an empty message field, then asks a fresh initializer to log passport
                // out.
                CarrierLogger.log(TAG, "", "onLogout");
                new DriverPassPortInitializer().logout();
            }

            // Has neither a body nor a patch guard, so a login event does nothing here.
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
                // Update events are only recorded; no passport call follows.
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
                // Cancel events, like updates, are only logged.
                CarrierLogger.log(TAG, "", "onLogCancel");
            }
        });
    }

    /**
     * Builds a new wrapper that keeps references to this module and to config rather than their
     * values, so each getter reads config at the moment passport asks.
     */
    private IPassPortConfig createConfig(final Config config) {
        Object[] args = {config};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "00fee7f8cdd2e48fe0d8f19e4b313493", 4611686018427387904L)) {
            return (IPassPortConfig) PatchProxy.accessDispatch(args, this, redirect, false, "00fee7f8cdd2e48fe0d8f19e4b313493");
        }
        return new ModulePassPortConfig(this, config);
    }

    /**
     * Maps the module environment onto passport's: DEV, TEST and STAGE map one to one, while
     * RELEASE, any other value and a null config give RELEASE. For example, STAGE yields
     * Environment.STAGE. If a non-null config's getEnvironment returns null, the switch throws
     * NullPointerException.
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
        // Every branch overwrites this default, including RELEASE, which falls through into
        // default.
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

    /**
     * Passport configuration backed by the login module's {@link ILoginModule.Config}.
     */
    public static final class ModulePassPortConfig implements LoginConfig {
        /**
         * The nested config's own patch slot, checked by each of its getters.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Like the other plain getters below, this forwards straight to config and throws
         * NullPointerException when config is null; only getNetEnv handles a null config.
         */
        @Override
        public final boolean isEnabled() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "b2fa3191200ab236b940a802c905c45e", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "b2fa3191200ab236b940a802c905c45e");
            }
            return this.config.isEnabled();
        }

        @Override
        public final int getPartner() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "ba83941fc19898346c5923020d85f2ec", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "ba83941fc19898346c5923020d85f2ec");
            }
            return this.config.getPartner();
        }

        @Override
        public final int getAppId() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "67697ce987d9bd4150e511872380b459", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "67697ce987d9bd4150e511872380b459");
            }
            return this.config.getAppId();
        }

        /**
         * Converts rather than forwards, because passport uses its own Environment enum.
         */
        @Override
        public final IPassPortConfig.Environment getNetEnv() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "dcfdc6f0cd8cc16977b5c1f307a84384", 4611686018427387904L)) {
                return (IPassPortConfig.Environment) PatchProxy.accessDispatch(args, this, redirect, false,
                        "dcfdc6f0cd8cc16977b5c1f307a84384");
            }
            // Goes through the outer module's static helper, so loginModule must be non-null here
            // even though config may be null.
            return LoginModuleImpl.resolveEnvironment(this.loginModule, this.config);
        }

        @Override
        public final String getFingerPrint() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "1f04b429604d9cd936f0bed7b0f32ad6", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, false, "1f04b429604d9cd936f0bed7b0f32ad6");
            }
            return this.config.getFingerPrint();
        }

        @Override
        public final String getLoginJoinKey() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "8ba32ff36877c9bd9dea3e10a6103a82", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, false, "8ba32ff36877c9bd9dea3e10a6103a82");
            }
            return this.config.getLoginJoinKey();
        }

        /**
         * Returns the Location that config holds at call time; no position lookup happens here.
         */
        @Override
        public final Location getLocation() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "2338717e13030b3ed477d3c6ce37c7c8", 4611686018427387904L)) {
                return (Location) PatchProxy.accessDispatch(args, this, redirect, false, "2338717e13030b3ed477d3c6ce37c7c8");
            }
            return this.config.getLocation();
        }

        @Override
        public final int getCityId() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "c94a5ea5f6a7a6ce5829f02ccfd3d5b2", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "c94a5ea5f6a7a6ce5829f02ccfd3d5b2");
            }
            return this.config.getCityId();
        }

        /**
         * Within this class, only getNetEnv reads it.
         */
        public final LoginModuleImpl loginModule;

        /**
         * Stores both references as given, with no null check, so a null config only shows up
         * later in the forwarding getters.
         */
        public ModulePassPortConfig(LoginModuleImpl loginModuleREF, ILoginModule.Config configREF) {
            this.loginModule = loginModuleREF;
            this.config = configREF;
        }

        /**
         * The source of every setting except the environment conversion; it is read again on each
         * getter call.
         */
        public final ILoginModule.Config config;
    }
}
