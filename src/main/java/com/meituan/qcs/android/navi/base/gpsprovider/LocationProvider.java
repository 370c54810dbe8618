package com.meituan.qcs.android.navi.base.gpsprovider;

import com.meituan.qcs.android.navi.base.entry.NaviLocation;

/** A source of positions for the navigation engine. */
public interface LocationProvider {
    void startLocating();

    void stopLocating();

    void setListener(NaviLocationListener listener);

    NaviLocation getLastNaviLocation();

    void removeUpdates();
}
