package com.meituan.qcs.r.android.module.net.state;

/**
 * The kind of network the device is on.
 */
public enum NetType {
    UNKNOW, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G
}
