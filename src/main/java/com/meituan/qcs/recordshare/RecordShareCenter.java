package com.meituan.qcs.recordshare;

/** What the running voice recorder shares with other features: its capture sample rate. */
public final class RecordShareCenter {
    private static final RecordShareCenter INSTANCE = new RecordShareCenter();
    public volatile int captureSampleRate;

    public static RecordShareCenter getInstance() {
        return INSTANCE;
    }
}
