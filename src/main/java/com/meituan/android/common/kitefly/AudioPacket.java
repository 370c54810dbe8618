package com.meituan.android.common.kitefly;

/**
 * Holds the "pickup" setting of the babel config, which ConfigCallback hands on whenever a
 * non-empty one arrives.
 */
public final class AudioPacket {
    private static volatile String pickup;

    private AudioPacket() {
    }

    public static void updatePickup(String value) {
        pickup = value;
    }

    public static String getPickup() {
        return pickup;
    }
}
