package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.loader.LocateAdopter;

/** Continuous locating: the loader keeps delivering fixes until it is stopped. */
public class BaseStrategy extends LocateAdopter {
    public BaseStrategy(String businessId, long locationTimeout, long gpsFixFirstWait) {
        super(businessId);
        this.locationTimeout = locationTimeout;
        this.gpsFixFirstWait = gpsFixFirstWait;
    }
}
