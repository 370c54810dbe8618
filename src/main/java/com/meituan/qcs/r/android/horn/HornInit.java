package com.meituan.qcs.r.android.horn;

import android.content.Context;

import com.meituan.android.common.horn.Horn;

/**
 * Sets up the remote-config SDK (Horn).
 */
public final class HornInit {
    private HornInit() {
    }

    public static void init(Context context) {
        Horn.init(context);
        // The app's remote config comes from Horn.
        com.meituan.qcs.r.module.config.ConfigManager.getInstance().init(context);
    }
}
