package com.meituan.qcs.xchannel.publish;

/** The client and device details the long-link channel sends when it connects. */
public interface AudioSource {
    String getBrand();

    String getModel();

    String getManufacturer();

    String getOsVersion();

    String getDeviceId();

    String getDefaultUrl();

    int getProtocolVersion();

    String getAppName();

    String getNetworkType();

    String getPlatformCode();

    String getUserId();

    String getAuthToken();

    String getSignature();

    String getPushPath();

    String getClientType();

    int getChannelType();
}
