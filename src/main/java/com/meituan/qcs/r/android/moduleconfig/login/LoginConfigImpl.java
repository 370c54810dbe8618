/*
 * Settings for the login module. Some answers are fixed: release environment, always enabled, the
 * same value for partner and app id, and an empty join key. Others are read on each call: the
 * device fingerprint and the last location and city from LocationCenter.
 */
package com.meituan.qcs.r.android.moduleconfig.login;

import android.location.Location;
import android.location.LocationManager;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.location.LocationCenter;
import com.meituan.qcs.r.android.fingerprint.FingerprintManager;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.toolkit.NumberUtils;

/**
 * The app's settings for the login module: release environment, the app's ids, the device
 * fingerprint and where the driver is.
 */
public final class LoginConfigImpl implements ILoginModule.Config {
    static final int APP_ID = 263;
    static final int PARTNER = 263;

    @Override
    public ILoginModule.Environment getEnvironment() {
        return ILoginModule.Environment.RELEASE;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getPartner() {
        return PARTNER;
    }

    @Override
    public int getAppId() {
        return APP_ID;
    }

    @Override
    public String getFingerPrint() {
        return FingerprintManager.getInstance().getFingerprint();
    }

    @Override
    public String getLoginJoinKey() {
        return "";
    }

    @Override
    public Location getLocation() {
        QcsLocation last = LocationCenter.getInstance().getLastLocation();
        if (last == null) {
            return null;
        }
        // The last fix is copied into a plain Android Location tagged as network-provided; only
        // latitude and longitude carry over, so time and accuracy stay at their defaults.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(last.getLatitude());
        location.setLongitude(last.getLongitude());
        return location;
    }

    @Override
    public int getCityId() {
        CityInfo city = LocationCenter.getInstance().getCity();
        // 0 stands for no known city; otherwise the parsed long is narrowed to int, keeping its
        // low 32 bits.
        return city == null ? 0 : (int) NumberUtils.parseLong(city.getCityId());
    }
}
