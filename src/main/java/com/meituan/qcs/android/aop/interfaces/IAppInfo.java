package com.meituan.qcs.android.aop.interfaces;

/**
 * The host app's identity sent with AOP requests.
 */
public interface IAppInfo {
    String getAppVersion();

    String getBizId();

    String getChannelId();

    String getPlatform();

    String getProductLine();

    String getSceneCode();
}
