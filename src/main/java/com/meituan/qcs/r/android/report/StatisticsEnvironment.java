package com.meituan.qcs.r.android.report;

import com.meituan.android.common.statistics.IEnvironment;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.driver.user.UserCenter;
import com.meituan.qcs.location.LocationCenter;
import com.meituan.qcs.r.module.toolkit.UUIDProvider;

/**
 * What the app's statistics carry: the driver, the city the driver is in and the device uuid.
 */
public final class StatisticsEnvironment implements IEnvironment {
    @Override
    public String getUserId() {
        return UserCenter.getInstance().getUserManager().getUserId();
    }

    @Override
    public String getCityId() {
        CityInfo city = LocationCenter.getInstance().getCity();
        return city == null ? "" : city.getCityId();
    }

    @Override
    public String getUuid() {
        return UUIDProvider.getUuid();
    }
}
