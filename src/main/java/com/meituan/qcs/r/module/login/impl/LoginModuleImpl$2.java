package com.meituan.qcs.r.module.login.impl;

import android.location.Location;

import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.login.config.LoginConfig;
import com.meituan.qcs.r.module.login.passport.api.IPassPortConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Passport configuration backed by the login module's {@link ILoginModule.Config}.
 */
public final class LoginModuleImpl$2 implements LoginConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every getter delegates to the wrapped config when it is called, and nothing is cached. A
     * patched result is cast back to its boxed type.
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
        // Needs a non-null config. Only getNetEnv tolerates a null one.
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

    @Override
    public final IPassPortConfig.Environment getNetEnv() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "dcfdc6f0cd8cc16977b5c1f307a84384", 4611686018427387904L)) {
            return (IPassPortConfig.Environment) PatchProxy.accessDispatch(args, this, redirect, false,
                    "dcfdc6f0cd8cc16977b5c1f307a84384");
        }
        // Goes through the module's mapping, so a null config gives RELEASE here instead of
        // failing.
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
     * Held only so getNetEnv can reach the module's environment mapping.
     */
    public final LoginModuleImpl loginModule;

    /**
     * Both references are stored exactly as passed, with no null checks.
     */
    public LoginModuleImpl$2(LoginModuleImpl loginModuleREF, ILoginModule.Config configREF) {
        this.loginModule = loginModuleREF;
        this.config = configREF;
    }

    public final ILoginModule.Config config;
}
