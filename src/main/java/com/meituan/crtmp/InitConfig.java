package com.meituan.crtmp;

/**
 * Who the voice stream belongs to: the user, the token it authorises with, the device union id,
 * the business and the app.
 */
public interface InitConfig {
    String getUserId();

    String getToken();

    String getUnionId();

    String getBusiness();

    int getBizType();

    int getAppId();
}
