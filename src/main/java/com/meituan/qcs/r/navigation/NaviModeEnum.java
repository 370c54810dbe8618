package com.meituan.qcs.r.navigation;

/** Which navigation the driver runs: the third-party map app, the heat-map navigation, or none. */
public enum NaviModeEnum {
    NAVI_MODE_GAODE,
    NAVI_MODE_HEAT,
    NAVI_MODE_NONE
}
