/*
 * Customizes passport setup for the driver app. Base UI setup runs first. Then, for an enabled
 * LoginConfig, a PassportUIConfig builder is set with the password, forgot-password, register and
 * SMS entries not hidden. Network hooks always come from a DriverRestAdapterHookImpl built on the
 * given config.
 */
package com.meituan.qcs.r.module.login.ui;

import com.meituan.passport.PassportUIConfig;
import com.meituan.passport.plugins.NetConfig;
import com.meituan.qcs.r.module.login.config.LoginConfig;
import com.meituan.qcs.r.module.login.passport.PassPortInitializer;
import com.meituan.qcs.r.module.login.passport.api.IPassPortConfig;
import com.meituan.qcs.r.module.login.passport.hook.DriverRestAdapterHookImpl;

/**
 * 模块说明：PassPort 初始化
 */
public final class DriverPassPortInitializer extends PassPortInitializer {

    @Override
    public final void unionPassPortUi(IPassPortConfig passPortConfig) {
        super.unionPassPortUi(passPortConfig);
        // The instanceof test also rejects a null config, so isEnabled is only called on a real
        // LoginConfig.
        if (passPortConfig instanceof LoginConfig && ((LoginConfig) passPortConfig).isEnabled()) {
            PassportUIConfig.builder()
                    .hidePasswordLogin(false)
                    .hideForgotPassword(false)
                    .hideRegisterEntry(false)
                    .hideSmsLogin(false);
        }
    }

    @Override
    public final NetConfig getRestAdapterHookImpl(IPassPortConfig passPortConfig) {
        return new DriverRestAdapterHookImpl(passPortConfig);
    }
}
