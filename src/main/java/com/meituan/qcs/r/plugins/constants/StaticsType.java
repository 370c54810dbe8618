package com.meituan.qcs.r.plugins.constants;

/**
 * Kind of a statistics event from Flutter: page view, page disappear, module view, module click
 * (as LXEvent parses them), and the mge/lx kinds the reporters dispatch on.
 */
public enum StaticsType {
    PV,
    PD,
    MV,
    MC,
    NOTHING,
    STATICS_TYPE_MGE,
    STATICS_TYPE_MGE_CLICK,
    STATICS_TYPE_LX,
    STATICS_TYPE_LX_CLICK
}
