/*
 * Receives both the previous and the new city id of a change.
 */
package com.meituan.qcs.r.user.listener;

public interface CityIdListener {
    void onCityIdChanged(int oldCityId, int newCityId);
}
