/*
 * Contract for the configuration the splash module reads: legal-agreement info, app id and
 * channel.
 */
package com.meituan.qcs.r.module.splash;

import com.meituan.qcs.r.module.splash.model.SplashServiceInfo;

/**
 * 配置信息
 */
public interface SplashConfig {

    /**
     * 用于做服务协议
     */
    SplashServiceInfo getLegalInfo();

    String getAppId();

    String getChannel();

}
