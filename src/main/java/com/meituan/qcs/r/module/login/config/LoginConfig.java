/*
 * Passport configuration plus an on/off switch for the login feature.
 */
package com.meituan.qcs.r.module.login.config;

import com.meituan.qcs.r.module.login.passport.api.IPassPortConfig;

public interface LoginConfig extends IPassPortConfig {
    boolean isEnabled();
}
