package com.meituan.qcs.r.module.onroad.tools;

import android.location.Location;

import com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo;

/** Turns the driver's current location into the client info an order request carries. */
public final class LocationParamsHelper {

    /** A null location gives a client info with zero fields. */
    public static ClientInfo buildParams(Location location) {
        ClientInfo info = new ClientInfo();
        if (location != null) {
            info.latitude = location.getLatitude();
            info.longitude = location.getLongitude();
            info.accuracy = location.getAccuracy();
            info.locationTime = location.getTime();
            info.provider = location.getProvider();
        }
        return info;
    }
}
