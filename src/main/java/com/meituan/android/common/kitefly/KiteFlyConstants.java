/*
 * Shared constants for this package: string type names, and the two samplerate_type codes that
 * getSampleThreshold compares against each config's direct block.
 */
package com.meituan.android.common.kitefly;

import com.meituan.robust.ChangeQuickRedirect;

public final class KiteFlyConstants {
    public static ChangeQuickRedirect quickRedirect;
    public static final String TYPE_RT = "rt";
    public static final String TYPE_NRT = "nrt";
    public static final String TYPE_VIP = "vip";
    public static final String APP_MET_BABEL = "met_babel_android";
    public static final String TYPE_FE_LOG_REPORT = "fe_log_report";

    /**
     * These values must match the integers sent as "samplerate_type" in the remote config.
     */
    public static final int SAMPLE_TYPE_USER = 0;
    public static final int SAMPLE_TYPE_COUNT = 1;
    public static final int PERCENT_BASE = 100;

    public static final String TYPE_ANR = "anr";

    public static final String TYPE_LAG_LOG = "lag_log";

}
