/*
 * Contract through which a chosen city is handed to whoever handles the pick.
 */
package com.meituan.qcs.r.module.searchpoi.ui;

import com.meituan.qcs.r.module.searchpoi.model.CityInfo;

public interface CityPickListener {
    void onCityPicked(CityInfo cityInfo);
}
