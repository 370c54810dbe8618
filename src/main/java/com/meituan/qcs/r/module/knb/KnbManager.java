package com.meituan.qcs.r.module.knb;

/**
 * Holds the host info the app hands the web pages (set at start).
 */
public final class KnbManager {
    private static final KnbManager INSTANCE = new KnbManager();
    public KnbModule.HostInfoProvider handler;

    public static KnbManager getInstance() {
        return INSTANCE;
    }

    /** The account (token, user) web pages act for. */
    public KnbModule.HostInfoProvider getAccount() {
        return handler;
    }
}
