package com.meituan.qcs.android.navi.base.gpsprovider;

import com.meituan.qcs.android.navi.base.entry.NaviLocation;

/** Receives the positions and source state changes a navigation location provider reports. */
public interface NaviLocationListener {
    void onLocationChanged(NaviLocation location, int error, String reason);

    void onStatusChanged(String provider, int status, String description);
}
