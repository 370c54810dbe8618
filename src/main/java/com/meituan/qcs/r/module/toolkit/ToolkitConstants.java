package com.meituan.qcs.r.module.toolkit;

public final class ToolkitConstants {
    /** Horn config type of the driver-rest reminder. */
    public static final String DRIVER_REST_CONFIG = "qcs_driver_rest_config";

    private ToolkitConstants() {
    }
}
