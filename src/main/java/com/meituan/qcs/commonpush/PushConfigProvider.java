package com.meituan.qcs.commonpush;

import com.meituan.qcs.commonpush.interfaces.PushConfig;

/** Holds the app's push rules; none are set in this code base, so it answers null (everything allowed, no defaults). */
public final class PushConfigProvider {
    private static final PushConfig config = null;

    private PushConfigProvider() {
    }

    public static PushConfig getConfig() {
        return config;
    }
}
