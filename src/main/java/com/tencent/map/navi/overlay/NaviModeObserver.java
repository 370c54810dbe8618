package com.tencent.map.navi.overlay;

import com.tencent.map.navi.car.NaviMode;

/**
 * A map overlay that changes with the navigation mode.
 */
public interface NaviModeObserver {
    void onNaviModeChanged(NaviMode mode);
}
