/*
 * Maps network kinds to the int values that are stored and reported for them, and reads the kind
 * in use from the connectivity service.
 */
package com.meituan.qcs.android.perf.nettraffic.bean;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The kind of network traffic is counted under. */
public enum NetworkType {
    unknown(-1),
    noNetWork(0),
    mobile(1),
    wifi(2);

    private final int value;

    NetworkType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NetworkType fromValue(int value) {
        for (NetworkType t : values()) {
            // Linear search over the constants; an unmatched int such as 5 gives unknown, never
            // null.
            if (t.value == value) {
                return t;
            }
        }
        return unknown;
    }

    /** The network in use now. */
    public static NetworkType getConnType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return unknown;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as noNetWork.
        if (info == null || !info.isConnected()) {
            return noNetWork;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return wifi;
        }
        // Connected types other than wifi and mobile, such as ethernet, map to unknown.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? mobile : unknown;
    }
}
