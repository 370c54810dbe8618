package com.meituan.qcs.r.android.sonic;

import android.content.Context;

/**
 * Holds the application context for the voice stream's sonic (ultrasound) step.
 */
public final class SonicManager {
    private static final SonicManager INSTANCE = new SonicManager();
    private Context context;

    public static SonicManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
