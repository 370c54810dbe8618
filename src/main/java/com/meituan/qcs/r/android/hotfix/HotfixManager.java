package com.meituan.qcs.r.android.hotfix;

import android.content.Context;

import com.meituan.qcs.logger.QcsLogger;

/**
 * Hot-fix set-up. Patches reach the app through the hot-patch SDK's redirect fields
 * (ChangeQuickRedirect); this build loads none, so every original method body runs.
 */
public final class HotfixManager {
    private static final HotfixManager INSTANCE = new HotfixManager();
    private Context context;

    public static HotfixManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        QcsLogger.info("HotfixManager", "no patch loaded for " + this.context.getPackageName());
    }
}
