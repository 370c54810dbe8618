package com.meituan.qcs.r.android.horn;

import android.content.Context;

import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.tenant.android.ShadowManager;

/**
 * Asks Horn ahead for the configs the app reads at start: the log upload config and the shadow
 * switches.
 */
public final class HornConfigurator {
    static final String TYPE_LOGAN = "logan";

    private HornConfigurator() {
    }

    public static void init(Context context) {
        Horn.preload(TYPE_LOGAN);
        Horn.preload(ShadowManager.HORN_TYPE);
    }
}
