package com.meituan.qcs.r.module.toolkit;

/** Identity of this device as the backend knows it. */
public final class DeviceInfo {

    /** The device id is the app's uuid; "" until the user agreed to the legal terms. */
    public static String getDeviceId() {
        String uuid = UUIDProvider.getUuid();
        return uuid == null ? "" : uuid;
    }
}
